/*
 * Base for ticketing event items stacked as three sections: a header with the title, a middle
 * section with an HTML note, and a footer that can hold a photo strip. The constructor styles the
 * item, builds the note label and, only for EVENT-group items with photos, places a PhotosEditor
 * in the footer. update then sizes and positions these sections from top to bottom and returns the
 * total height. Subclasses must supply buildCreatorName, and CreatorEnum holds the creation and
 * edit phrases.
 */
package com.belverex.csm.eventview.components.eventitems.ticketing;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public abstract class AbstractComplexEvent extends AbstractEventItem {

    /**
     * Horizontal item padding, which is also passed to PhotosEditor and used for the photo group's
     * frame.
     */
    private static final int PADDING = 45;
    /**
     * Left offset for the title and note, which update also subtracts from the width before
     * layout.
     */
    private static final int SECTION_PADDING = 41;
    protected Label noteLabel;
    private Group photoGroup;

    protected AbstractComplexEvent(ItemAdapter item) {
        super(item);
        setBackground(getEventColor())
                .setRadius(0)
                .setBorder(getEventBorder());
        footer.setOnClick(getOnClick());
        titleLabel.setFont(getTitleFont())
                .setFrame(SECTION_PADDING, 0, 0, 0);
        noteLabel = (Label) new Label()
                .setHTML(getNote())
                .setFont(getNoteFont())
                .setFrame(SECTION_PADDING, 0, 0, 0)
                .setParent(middle);
        // photoGroup stays null unless this condition holds, so update checks the same condition
        // before it touches the group.
        if (item.getGroup() == ItemGroupEnum.EVENT && !CollectionUtils.isEmpty(eventDto.getPhotos())) {
            photoGroup = (Group) new Group().setParent(footer);
            PhotosEditor photosEditor = new PhotosEditor(PADDING);
            photosEditor.setParent(photoGroup);
            photosEditor.setupDto(eventDto.getPhotos());
        }
    }

    @Override
    protected Font getNoteFont() {
        return AppointmentFonts.NOTES_APPOINTMENT_DETAILS;
    }

    @Override
    protected Font getTitleFont() {
        return AppointmentFonts.INFO_PANEL_LABEL;
    }

    @Override
    public Indent getItemPadding() {
        return Indent.symmetric(7, PADDING);
    }

    @Override
    public Color getEventColor() {
        return null;
    }

    @Override
    public Color getEventBorder() {
        return XVL.Colors.BLACK;
    }

    @Override
    public int update(int width) {
        // top and bottom margin of the item
        int topValue = 14;
        // Example: a width of 400 becomes 359 before the base layout runs, and the note is then
        // measured at 359 minus the padding's left and right.
        width -= SECTION_PADDING;
        int height = super.update(width);
        header.setParent(this)
                .setFrame(0, 0, 0, topValue, 100, 0, 0, height);
        topValue += height;
        // Without a note the middle section has zero height, so the label is only measured when
        // getNote() returns a value.
        int middleHeight = getNote() != null ?
                noteLabel.calculateHeight((int) (width - getItemPadding().left() - getItemPadding().right())) : 0;
        middle.setParent(this)
                .setFrame(0, 0, 0, topValue, 100, 0, 0, middleHeight);
        topValue += middleHeight;
        int footerHeight = 0;
        if (itemAdapter.getGroup() == ItemGroupEnum.EVENT && !CollectionUtils.isEmpty(eventDto.getPhotos())) {
            photoGroup.setFrame(SECTION_PADDING, 0, PADDING, PADDING);
            // Fixed height for the photo strip; without photos the footer collapses to zero.
            footerHeight = 52;
        }
        footer.setParent(this)
                .setFrame(0, 0, 0, topValue, 100, 0, 0, footerHeight);
        // Adds a bottom margin of 14 to match the top one, e.g. 14 + 20 header + 30 note + 52
        // photos + 14 = 130.
        return topValue + footerHeight + 14;
    }

    protected abstract String buildCreatorName();

    /**
     * Phrases for whether an item was created or edited, and whether by someone or automatically;
     * getValue returns the raw English text.
     */
    public enum CreatorEnum {
        WAS_CREATED_BY("was created by"),
        WAS_EDITED_BY("was edited by"),
        WAS_CREATED_AUTOMATICALLY("was created automatically"),
        WAS_EDITED_AUTOMATICALLY("was edited automatically");

        private final String value;

        CreatorEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

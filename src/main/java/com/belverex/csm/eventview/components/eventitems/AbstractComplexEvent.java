/*
 * Lays out an event item as three stacked sections: a title header, a middle section holding the
 * note, and a footer that can hold a photo strip. The constructor styles the item, builds the note
 * label and, for EVENT-group items that carry photos, puts a PhotosEditor in the footer. update
 * indents the contents by SECTION_PADDING, stacks header, note and footer vertically and returns
 * the total height. Subclasses supply buildCreatorName, and CreatorEnum holds the phrases
 * describing how an event was created or edited.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.eventview.components.ItemAdapter;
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
     * Passed to PhotosEditor, used as the photo group's frame width and height, and used as the
     * second argument of the item padding.
     */
    private static final int PADDING = 45;
    /**
     * Left inset shared by the title label, the note label and the photo group; update also takes
     * it off the width before anything is measured.
     */
    private static final int SECTION_PADDING = 41;
    protected Label noteLabel;
    private Group photoGroup;

    protected AbstractComplexEvent(ItemAdapter itemAdapter) {
        super(itemAdapter);
        // Unless a subclass overrides getEventColor, this passes null as the background, because
        // this class's getEventColor returns null.
        setBackground(getEventColor()).setRadius(0).setBorder(getEventBorder());
        footer.setOnClick(getOnClick());
        titleLabel.setFont(getTitleFont()).setFrame(SECTION_PADDING, 0, 0, 0);
        noteLabel = (Label) new Label().setHTML(getNote()).setFont(getNoteFont()).setFrame(SECTION_PADDING, 0, 0, 0).setParent(middle);
        // The photo group exists only under this condition, and update tests the same condition
        // before touching photoGroup, so the two tests must stay identical.
        if (itemAdapter.getGroup() == ItemGroupEnum.EVENT && !CollectionUtils.isEmpty(eventDto.getPhotos())) {
            photoGroup = (Group) new Group().setParent(footer);
            PhotosEditor photosEditor = new PhotosEditor(PADDING);
            photosEditor.setParent(photoGroup);
            photosEditor.setupDto(eventDto.getPhotos());
        }
    }

    @Override
    public int update(int width) {
        // The width is narrowed first so that the title measured in super.update and the note both
        // wrap inside the indented area.
        width -= SECTION_PADDING;
        // super.update frames the header and returns the title height, which becomes the running
        // vertical offset.
        int top = super.update(width);
        header.setParent(this).setFrame(0, 0, 0, 14, 100, 0, 0, top);
        top += 14;
        int heightNote = 0;
        if (getNote() != null) {
            // The note wraps within the indented width minus the left and right item padding; with
            // no note the middle section collapses to zero height.
            heightNote = noteLabel.calculateHeight((int) (width - getItemPadding().left() - getItemPadding().right()));
        }
        middle.setParent(this).setFrame(0, 0, 0, top, 100, 0, 0, heightNote);
        top += heightNote;
        int footerHeight = 0;
        if (itemAdapter.getGroup() == ItemGroupEnum.EVENT && !CollectionUtils.isEmpty(eventDto.getPhotos())) {
            photoGroup.setFrame(SECTION_PADDING, 0, PADDING, PADDING);
            // The footer gets a fixed height only when a photo strip is shown; otherwise it takes
            // no space.
            footerHeight = 52;
        }
        footer.setParent(this).setFrame(0, 0, 0, top, 100, 0, 0, footerHeight);
        top += footerHeight;
        // A further 14 is added below the footer, so the returned height equals title, note and
        // footer heights plus 28.
        top += 14;
        return top;
    }

    protected abstract String buildCreatorName();

    @Override
    protected Font getNoteFont() {
        return AppointmentFonts.NOTES_APPOINTMENT_DETAILS;
    }

    @Override
    protected Font getTitleFont() {
        return AppointmentFonts.INFO_PANEL_LABEL;
    }

    /**
     * @return the colour of component's background.
     */
    @Override
    public Color getEventColor() {
        return null;
    }

    /**
     * This method has indents for surrounding area
     */
    @Override
    public Indent getItemPadding() {
        return Indent.symmetric(7, PADDING);
    }

    /**
     * Returns the border color of the component.
     */
    @Override
    public Color getEventBorder() {
        return XVL.Colors.BLACK;
    }

    /**
     * Describe the nature of action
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

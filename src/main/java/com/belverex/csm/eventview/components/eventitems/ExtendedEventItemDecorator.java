/*
 * Wraps another event item as its header and can add two parts below it: a note label in the
 * middle group and a photo preview in the footer. The constructor turns on the border and a
 * light-blue background depending on the event type, a non-empty note or attached photos. update
 * stacks the header, note and photos vertically and returns their total height. The padding is
 * this class's own; the click handler, fonts, border colour, follow-up flag and note come from the
 * wrapped item.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class ExtendedEventItemDecorator extends BaseEventItemDecorator {

    /**
     * Padding reported by getItemPadding in place of the wrapped item's padding.
     */
    private static final Indent EXTENDED_PADDING = Indent.fromLTRB(30, 7, 60, 7);

    private final BaseEventItemDecorator decorator;
    private final Indent decoratorIndent;
    protected Label noteLabel;

    public ExtendedEventItemDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        header = decorator;
        header.setParent(this);
        middle.setParent(this);
        footer.setOnClick(getOnClick())
                .setParent(this);
        // Taken from the wrapped item, not from EXTENDED_PADDING, and used in update to narrow the
        // note label.
        decoratorIndent = decorator.getItemPadding();
        // Appointment-update and capture-charge events get no border here, though a note or photos
        // below can still add one.
        if (eventDto.getType() != EventTypeEnum.APPOINTMENT_UPDATE
                && eventDto.getType() != EventTypeEnum.CAPTURE_CHARGE) {
            setBorder(XVL.Colors.CASE_GRAY);
        }
        // noteLabel exists only when this check passes, so update repeats the same check before
        // measuring it.
        if (!StringUtils.isEmpty(getNote())) {
            setBackground(XVL.Colors.LIGHT_BLUE).setBorder(XVL.Colors.CASE_GRAY);
            noteLabel = (Label) new Label()
                    .setText(getNote())
                    .setFont(getNoteFont())
                    .setFrame(17, 0, 0, 0)
                    .setParent(middle);
        }
        // Photos get a 45-pixel preview editor in its own group inside the footer.
        if (!CollectionUtils.isEmpty(eventDto.getPhotos())) {
            setBorder(XVL.Colors.CASE_GRAY).setBackground(XVL.Colors.LIGHT_BLUE);
            Group imagePreviewArea = (Group) new Group().setParent(footer);
            PhotosEditor photosEditor = new PhotosEditor(45);
            photosEditor.setParent(imagePreviewArea);
            photosEditor.setupDto(eventDto.getPhotos());
            imagePreviewArea.setFrame(17, 0, 45, 45);
        }
    }

    @Override
    public int update(int width) {
        // The header is inset 7 on each side, so the wrapped item lays out in width minus 14.
        int defaultHeight = decorator.update(width - 14);
        header.setFrame(0, 7, 0, 7, 100, -7, 0, defaultHeight);
        // Example: width 500 with wrapped padding left 20 and right 40 wraps the note at 500 - 20
        // - 40 - 17 = 423.
        int noteHeight =
                !StringUtils.isEmpty(getNote()) ? noteLabel.calculateHeight((int) (width - decoratorIndent.left() - decoratorIndent.right() - 17)) : 0;
        // 52 covers the 45-pixel preview plus a 7-pixel gap.
        int photoPanelHeight = !CollectionUtils.isEmpty(eventDto.getPhotos()) ? 52 : 0;
        middle.setFrame(0, 0, 0, defaultHeight + 14, 100, 0, 0, noteHeight);
        if (!CollectionUtils.isEmpty(eventDto.getPhotos())) {
            // The footer starts 7 below the note: header height + 14 + note height + 7.
            footer.setFrame(0, 0, 0, defaultHeight + 21 + noteHeight, 100, 0, 0, 45);
        }
        // Example: header 40, note 30 and photos present give 40 + 7 + 30 + 14 + 52 = 143.
        return defaultHeight + 7 + noteHeight + 14 + photoPanelHeight;
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }

    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public boolean hasFollowUp() {
        return decorator.hasFollowUp();
    }

    @Override
    protected Font getNoteFont() {
        return decorator.getNoteFont();
    }

    @Override
    protected Font getAppointmentDetailsFont() {
        return decorator.getAppointmentDetailsFont();
    }

    @Override
    protected Font getTitleFont() {
        return decorator.getTitleFont();
    }

    @Override
    public Color getEventBorder() {
        return decorator.getEventBorder();
    }

    @Override
    public Indent getItemPadding() {
        return EXTENDED_PADDING;
    }

    @Override
    protected String getNote() {
        return decorator.getNote();
    }
}

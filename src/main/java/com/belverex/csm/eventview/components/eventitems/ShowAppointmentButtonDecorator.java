/*
 * Wraps another event-item decorator in a rounded, bordered card and adds a right-hand section
 * holding a button that follows an in-app hyperlink to the appointment's details. update lays out
 * the wrapped item in a narrower width, gives it the left part as header, and pins the fixed-size
 * right section to the right edge.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.language.AppointmentInfoV1;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class ShowAppointmentButtonDecorator extends BaseEventItemDecorator {

    /**
     * 105 + 16 = 121; the header's right edge is inset by this amount, and the right section
     * starts at the same offset.
     */
    private static final int RIGHT_SECTION_WIDTH = 105 + 16;

    private final BaseEventItemDecorator decorator;
    private final Group rightSection;
    private final Button showAppointment;

    protected ShowAppointmentButtonDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());

        this.decorator = decorator;
        this.rightSection = (Group) new Group().setParent(this);
        this.header = decorator;
        this.header.setParent(this);

        this.setRadius(10)
                .setBorder(XVL.Colors.CASE_GRAY)
                .setBackground(XVL.Colors.LIGHT_GRAY);

        // The hyperlink is built on every click from the "details" prefix and the adapter's
        // appointment id.
        this.showAppointment = (Button) new Button()
                .setOnClick(() -> doAppContainerHyperlink(HyperlinkBuilder.builder()
                        .setPrefix("details")
                        .addParam("id", itemAdapter.getAppointmentId())
                        .build()))
                .setBackground(XVL.Colors.BUTTON_BACK)
                .setRadius(5)
                .setIdentifier(AppointmentInfoV1.SHOW_APPOINTMENT.english() + "-" + eventDto.getEventId())
                .setParent(this.rightSection);

        // The label fills the whole button, centred on both axes.
        new Label()
                .setText(AppointmentInfoV1.SHOW_APPOINTMENT)
                .setFont(AppointmentFonts.COMMENT_HISTORY_ENTRY_SMALL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(0, 0, 0, 0,
                        100, 0, 100, 0).setParent(this.showAppointment);
    }

    @Override
    public int update(int width) {
        this.showAppointment.setFrame(
                0, 1, 100, 20);

        // The wrapped item is measured 135 narrower; for example, 600 gives it 465, and its height
        // sizes the header.
        int result = decorator.update(width - 135);

        header.setFrame(
                0, 0, 0, 0,
                100, - RIGHT_SECTION_WIDTH, 0, result)
                .setBorder(XVL.Colors.LIGHT_GRAY);

        // The right section has a fixed height of 34 regardless of the header height.
        this.rightSection.setFrame(
                100, - RIGHT_SECTION_WIDTH, 0, 0,
                100, 0, 0, 34);

        // Adds 7 to the wrapped height; a result of 40 reports 47.
        return result + 7;
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }
}

/*
 * Builds a centred status row: a flexible-width label for the status text beside a fixed 30 by 50
 * group holding the status image and a centred countdown label. update sets the text, countdown,
 * image and background together, and callers place the row themselves through getSection, with
 * DEFAULT_SECTION_HEIGHT available as its height.
 */
package com.belverex.csm.pages.commonsection;

import com.belverex.appointment.AppointmentFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;

public class AppointmentStatusInternalSection {

    public final static int DEFAULT_SECTION_HEIGHT = 60;
    private final Group fieldsGroup = new Group();
    private final Label statusLabel;
    private final Image appointmentStatusImage;
    private final Label countdownLabel;

    public AppointmentStatusInternalSection() {
        fieldsGroup.setAlignment(MainAxisAlignment.CENTER);

        // The builder chain returns a wider type, hence the cast back to Label; the same holds for
        // the image and countdown label below.
        statusLabel = (Label) new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_DETAILS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(fieldsGroup, BaseGroup.Measurements.flex());

        Group imageGroup = new Group();
        imageGroup.setParent(fieldsGroup, BaseGroup.Measurements.fixed(30f, 50f));

        appointmentStatusImage = (Image) new Image().setParent(imageGroup);

        countdownLabel = (Label) new Label().setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_DETAILS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(imageGroup);
    }

    public Group getSection() {
        return this.fieldsGroup;
    }

    public void update(String text, String time, Resource resource, Color color) {
        // The status text is set as HTML, while the countdown is set as plain text.
        this.statusLabel.setHTML(text);
        this.countdownLabel.setText(time);
        this.appointmentStatusImage.setResource(resource);
        this.fieldsGroup.setBackground(color);
    }
}

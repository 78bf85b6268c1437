/*
 * Mutable holder for what the appointment status section shows: a color, a status text, a
 * countdown text and an image resource.
 */
package com.belverex.csm.pages.appointmentcommon.dto;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Resource;

/**
 * Filled by ToolsForAppointment.setupAppointmentStatusAction; the view passes all four values to
 * the status section in one update call, so any field left unset reaches it as null.
 */
public class AppointmentStatusSectionDto {

    private Color appointmentStatusColor;
    private String appointmentStatusText;
    private String countdownText;
    private Resource statusImage;

    public Color getAppointmentStatusColor() {
        return appointmentStatusColor;
    }

    public void setAppointmentStatusColor(Color appointmentStatusColor) {
        this.appointmentStatusColor = appointmentStatusColor;
    }

    public String getAppointmentStatusText() {
        return appointmentStatusText;
    }

    public void setAppointmentStatusText(String appointmentStatusText) {
        this.appointmentStatusText = appointmentStatusText;
    }

    public String getCountdownText() {
        return countdownText;
    }

    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    public Resource getStatusImage() {
        return statusImage;
    }

    public void setStatusImage(Resource statusImage) {
        this.statusImage = statusImage;
    }
}

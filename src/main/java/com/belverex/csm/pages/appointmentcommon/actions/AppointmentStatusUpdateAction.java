/*
 * Notification carrying the id of an appointment whose save has finished; the model posts it and
 * presenters use the id to open that appointment.
 */
package com.belverex.csm.pages.appointmentcommon.actions;

import com.belverex.components.actions.NotificationCenter;

public class AppointmentStatusUpdateAction implements NotificationCenter.Notification {

    final private int appointmentId;

    public AppointmentStatusUpdateAction(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }
}

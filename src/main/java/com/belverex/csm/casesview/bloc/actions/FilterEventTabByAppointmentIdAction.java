/*
 * Notification carrying an appointment id that receivers use to filter the event tab; the id is
 * fixed at construction.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class FilterEventTabByAppointmentIdAction implements NotificationCenter.Notification {

    private final int appointmentId;

    public FilterEventTabByAppointmentIdAction(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }
}

/*
 * A NotificationCenter notification carrying a single appointment id, which is set once in the
 * constructor and read by receivers through getAppointmentId.
 */
package com.belverex.details.offerAnAppointment.actions;

import com.belverex.components.actions.NotificationCenter;

public class UpdateAppointmentAction implements NotificationCenter.Notification {

    private final int appointmentId;

    public UpdateAppointmentAction(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }
}

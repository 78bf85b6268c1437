/*
 * Notification object that carries the save request just sent and the appointment as it was
 * loaded. The model posts it after a save, and postSaveHandler in the presenter compares the two
 * statuses.
 */
package com.belverex.details.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.components.actions.NotificationCenter;

public class CancellationReasonListener implements NotificationCenter.Notification {
    private final AppointmentPostDto newAppointment;
    private final AppointmentGetDto oldAppointment;

    public CancellationReasonListener(AppointmentPostDto newAppointment, AppointmentGetDto oldAppointment) {
        this.newAppointment = newAppointment;
        this.oldAppointment = oldAppointment;
    }

    public AppointmentPostDto getNewAppointment() {
        return newAppointment;
    }

    public AppointmentGetDto getOldAppointment() {
        return oldAppointment;
    }
}

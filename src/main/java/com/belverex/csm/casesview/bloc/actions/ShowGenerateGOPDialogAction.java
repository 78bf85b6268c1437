/*
 * Notification carrying the appointment for which a GOP generation dialog is opened, returned
 * unchanged by getAppointment.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.NotificationCenter;

public class ShowGenerateGOPDialogAction implements NotificationCenter.Notification {

    private AppointmentGetDto appointment;

    public ShowGenerateGOPDialogAction(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }
}

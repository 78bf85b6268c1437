/*
 * Immutable notification carrying one appointment through the NotificationCenter; receivers read
 * it back with getAppointment.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.NotificationCenter;

public class ShowSwitchPatientDialogAction implements NotificationCenter.Notification {

    private final AppointmentGetDto appointment;

    public ShowSwitchPatientDialogAction(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }
}

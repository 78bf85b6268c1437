package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.AppointmentDto;
import com.belverex.components.actions.NotificationCenter;

/**
 * Notification carrying one updated appointment as an AppointmentDto, stored by reference and
 * returned unchanged by its getter.
 */
public class AppointmentUpdatedAction implements NotificationCenter.Notification { //NO_UCD (use default)

    private final AppointmentDto appointmentUpdate;

    public AppointmentUpdatedAction(AppointmentDto appointmentUpdate) {
        this.appointmentUpdate = appointmentUpdate;
    }

    public AppointmentDto getAppointmentUpdate() {
        return appointmentUpdate;
    }
}

/*
 * Notification that hands a list of appointment DTOs to NotificationCenter listeners through
 * getAppointments. The list reference is stored exactly as passed, without copying.
 */
package com.belverex.csm.financeview.bloc.states;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class LoadedAppointmentsForFinanceState implements NotificationCenter.Notification {

    private final List<AppointmentGetDto> appointments;

    public LoadedAppointmentsForFinanceState(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
    }

    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }

}

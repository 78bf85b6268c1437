package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.AppointmentRevisionForFinanceGridDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

/**
 * Notification carrying appointment revisions for the grid. Unlike FindFinanceDataForGridAction it
 * has no manual-addition flag, and it keeps the list reference as given.
 */
public class UpdateFinanceDataForGridAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final List<AppointmentRevisionForFinanceGridDto> appointments;

    public UpdateFinanceDataForGridAction(List<AppointmentRevisionForFinanceGridDto> appointments) {
        this.appointments = appointments;
    }

    public List<AppointmentRevisionForFinanceGridDto> getAppointments() {
        return appointments;
    }
}

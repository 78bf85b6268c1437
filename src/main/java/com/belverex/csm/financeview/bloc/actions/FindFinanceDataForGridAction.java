package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.AppointmentRevisionForFinanceGridDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

/**
 * Notification carrying appointment revisions for the grid, plus a flag marking them as manually
 * added appointments.
 */
public class FindFinanceDataForGridAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final List<AppointmentRevisionForFinanceGridDto> appointments;
    private final boolean isManuallyAddedAppointment;

    /**
     * The one-argument form sets the flag to false, so only callers of the two-argument
     * constructor can mark appointments as manually added.
     */
    public FindFinanceDataForGridAction(List<AppointmentRevisionForFinanceGridDto> appointments) {
        this(appointments, false);
    }

    public FindFinanceDataForGridAction(List<AppointmentRevisionForFinanceGridDto> appointments, boolean isManuallyAddedAppointment) {
        this.appointments = appointments;
        this.isManuallyAddedAppointment = isManuallyAddedAppointment;
    }

    public List<AppointmentRevisionForFinanceGridDto> getAppointments() {
        return appointments;
    }

    public boolean isManuallyAddedAppointment() {
        return isManuallyAddedAppointment;
    }
}

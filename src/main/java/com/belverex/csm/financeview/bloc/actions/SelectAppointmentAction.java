package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.financeview.table.AppointmentRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification carrying a selected appointment row together with its events.
 */
public class SelectAppointmentAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final AppointmentRow appointmentRow;
    private final List<EventDto> events;

    public SelectAppointmentAction(AppointmentRow appointmentRow, List<EventDto> events) {
        this.appointmentRow = appointmentRow;
        // A null events list becomes a new empty ArrayList, so getEvents never returns null and
        // callers can iterate without a check. A non-null list is kept as the same reference.
        this.events = events == null ? new ArrayList<>() : events;
    }

    public AppointmentRow getAppointmentRow() {
        return appointmentRow;
    }

    public List<EventDto> getEvents() {
        return events;
    }
}

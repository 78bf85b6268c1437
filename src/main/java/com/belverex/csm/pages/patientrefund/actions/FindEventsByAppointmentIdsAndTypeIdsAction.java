/*
 * Wraps a list of events in a notification object; the patient refund model posts one when its
 * event query returns, and listeners read the list with getEvents.
 */
package com.belverex.csm.pages.patientrefund.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class FindEventsByAppointmentIdsAndTypeIdsAction implements NotificationCenter.Notification {
    private final List<EventDto> events;

    public FindEventsByAppointmentIdsAndTypeIdsAction(List<EventDto> events) {
        this.events = events;
    }

    public List<EventDto> getEvents() {
        return events;
    }
}

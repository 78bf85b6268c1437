/*
 * A notification built from a list of events and a parent event id. At construction it derives the
 * appointment ids of the events that the parent event lists in its invoice id list. The ids are
 * computed once in the constructor, so later calls to setEvents or setParentEventId do not
 * recompute appointmentIds.
 */
package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class RelatedEventsAction implements NotificationCenter.Notification {

    private List<Integer> appointmentIds;

    private List<EventDto> events;
    private int parentEventId;

    public RelatedEventsAction(List<EventDto> events, int parentEventId) {
        this.appointmentIds = getAppointmentIdsList(events, parentEventId);
        this.events = events;
        this.parentEventId = parentEventId;
    }


    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(List<Integer> appointmentIds) {
        this.appointmentIds = appointmentIds;
    }

    public int getParentEventId() {
        return parentEventId;
    }

    public void setParentEventId(int parentEventId) {
        this.parentEventId = parentEventId;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    public void setEvents(List<EventDto> events) {
        this.events = events;
    }

    /**
     * Finds every event whose id equals parentEventId and has a non-null invoice id list, then
     * scans all events again and collects the appointment id of each one whose event id is in that
     * list. Example: parent 5 lists [7, 8]; event 7 has appointment 100 and event 8 has
     * appointment 101; the result is [100, 101]. If two events share the parent id, their matches
     * are added twice.
     */
    private List<Integer> getAppointmentIdsList(List<EventDto> events, int parentEventId) {
        List<Integer> appointmentIds = new ArrayList<>();
        for (EventDto event : events) {
            if (event.getEventId() == parentEventId && event.getInvoiceIdList() != null) {
                for (EventDto event2 : events) {
                    if (event.getInvoiceIdList().contains(event2.getEventId())) {
                        appointmentIds.add(event2.getAppointmentId());
                    }
                }
            }
        }
        return appointmentIds;
    }
}

/*
 * Notification asking for ticketing events to be updated. There are three forms: ticket id plus
 * side flag, the same with an event list, or the side flag alone. A field the chosen constructor
 * leaves unset keeps its default, so getTicketId returns 0 and getEvents returns null.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class UpdateEventsTicketingAction implements NotificationCenter.Notification {

    /**
     * Not final because only two of the three constructors assign it.
     */
    private int ticketId;
    private final boolean isBasePageRightSide;
    private List<EventDto> events;

    public UpdateEventsTicketingAction(int ticketId, boolean isBasePageRightSide) {
        this.ticketId = ticketId;
        this.isBasePageRightSide = isBasePageRightSide;
    }

    public UpdateEventsTicketingAction(int ticketId, boolean isBasePageRightSide, List<EventDto> events) {
        this.events = events;
        this.ticketId = ticketId;
        this.isBasePageRightSide = isBasePageRightSide;
    }

    public UpdateEventsTicketingAction(boolean isBasePageRightSide) {
        this.isBasePageRightSide = isBasePageRightSide;
    }

    public int getTicketId() {
        return ticketId;
    }

    public boolean isBasePageRightSide() {
        return isBasePageRightSide;
    }

    public List<EventDto> getEvents() {
        return events;
    }
}

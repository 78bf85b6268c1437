/*
 * Notification carrying the list of uncompleted events for a close-ticket dialog; the caller's
 * list is stored and returned as is, without a copy.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class ShowCloseTicketDialogAction implements NotificationCenter.Notification {

    private final List<EventDto> uncompletedEvents;

    public ShowCloseTicketDialogAction(List<EventDto> uncompletedEvents) {
        this.uncompletedEvents = uncompletedEvents;
    }

    public List<EventDto> getUncompletedEvents() {
        return uncompletedEvents;
    }
}

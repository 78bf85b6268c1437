/*
 * Notification carrying one EventDto, fixed at construction, for repainting tickets; the getter
 * returns the same reference it was given.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

public class RepaintTicketsByEventAction implements NotificationCenter.Notification {

    private final EventDto event;

    public RepaintTicketsByEventAction(EventDto event) {
        this.event = event;
    }

    public EventDto getEvent() {
        return event;
    }
}

/*
 * Notification carrying an event to save together with a Runnable. getAdditionalAction returns
 * that Runnable without running it, so running it is left to whatever code receives the
 * notification.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

public class SaveEventTicketingAppContainerAction implements NotificationCenter.Notification {
    private final EventDto event;
    private final Runnable additionalAction;

    public SaveEventTicketingAppContainerAction(EventDto event, Runnable additionalAction) {
        this.event = event;
        this.additionalAction = additionalAction;
    }

    public EventDto getEvent() {
        return event;
    }

    public Runnable getAdditionalAction() {
        return additionalAction;
    }
}

/*
 * Notification carrying an event to save together with a follow-up Runnable, so that a receiver
 * can read both through the two getters.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

public class CasesSaveEventAppContainerAction implements NotificationCenter.Notification {

    private final EventDto event;
    /**
     * Supplied by whoever posts the action; this class never runs it, so the receiver decides
     * whether and when it runs.
     */
    private final Runnable additionalAction;

    public CasesSaveEventAppContainerAction(EventDto event, Runnable additionalAction) {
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

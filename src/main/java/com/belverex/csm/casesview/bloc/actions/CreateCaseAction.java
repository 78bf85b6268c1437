/*
 * Notification for creating a case from a list of events, carrying a callback that receivers can
 * run when the change happens.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class CreateCaseAction implements NotificationCenter.Notification {

    /**
     * Holds the caller's list reference as given, so later changes the caller makes to that list
     * are visible through getEvents.
     */
    private final List<EventDto> events;
    private final Runnable callbackOnChange;

    public CreateCaseAction(List<EventDto> events, Runnable callbackOnChange) {

        this.events = events;
        this.callbackOnChange = callbackOnChange;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    public Runnable getCallbackOnChange() {
        return callbackOnChange;
    }
}

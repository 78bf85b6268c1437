/*
 * A notification that carries either one event or a list of events, plus a follow-up flag, an
 * extra Runnable and an update flag. Each constructor fills only the fields it takes, and the rest
 * keep Java defaults: single-event forms leave events null, and list forms leave event null.
 */
package com.belverex.csm.common.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class CreateEventCSAction implements NotificationCenter.Notification {

    private EventDto event;
    private boolean isFollowUp;
    private Runnable additionalAction;
    private boolean isUpdateCS;
    private List<EventDto> events;

    public CreateEventCSAction(EventDto event) {
        // Passes a no-op Runnable, so receivers can run getAdditionalAction without a null check.
        this(event, false, () -> {
        });
    }

    public CreateEventCSAction(EventDto event, boolean isFollowUp, Runnable additionalAction) {
        this.event = event;
        this.isFollowUp = isFollowUp;
        this.additionalAction = additionalAction;
    }

    /**
     * This form leaves additionalAction null, unlike the single-argument and list-only forms, so
     * running it without a check throws.
     */
    public CreateEventCSAction(EventDto event, boolean isFollowUp, boolean isUpdateCS) {
        this.event = event;
        this.isFollowUp = isFollowUp;
        this.isUpdateCS = isUpdateCS;
    }

    public CreateEventCSAction(EventDto event, boolean isFollowUp, Runnable additionalAction, boolean isUpdateCS) {
        this.event = event;
        this.isFollowUp = isFollowUp;
        this.isUpdateCS = isUpdateCS;
        this.additionalAction = additionalAction;
    }

    public CreateEventCSAction(List<EventDto> events) {
        this.events = events;
        this.additionalAction = () -> {
        };
    }

    public CreateEventCSAction(List<EventDto> events, Runnable additionalAction) {
        this.events = events;
        this.additionalAction = additionalAction;
    }

    /**
     * No list form sets isUpdateCS, so it stays false for all of them.
     */
    public CreateEventCSAction(List<EventDto> events, boolean isFollowUp, Runnable additionalAction) {
        this.events = events;
        this.isFollowUp = isFollowUp;
        this.additionalAction = additionalAction;
    }

    public EventDto getEvent() {
        return event;
    }

    public boolean isFollowUp() {
        return isFollowUp;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    public Runnable getAdditionalAction() {
        return additionalAction;
    }

    public boolean isUpdateCS() {
        return isUpdateCS;
    }
}

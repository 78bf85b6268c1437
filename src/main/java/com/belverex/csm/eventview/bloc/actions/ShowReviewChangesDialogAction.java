/*
 * Notification carrying what a review-changes dialog compares: the previous and current revisions
 * of an appointment, plus the event tied to the current revision. All three references are fixed
 * at construction and returned unchanged by the getters.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

public class ShowReviewChangesDialogAction implements NotificationCenter.Notification {

    private final AppointmentGetDto previousRevision;
    private final AppointmentGetDto currentRevision;
    private final EventDto currentRevisionEvent;

    /**
     * Argument order matters: the first appointment becomes the previous revision and the second
     * the current one, so swapping them would reverse the comparison.
     */
    public ShowReviewChangesDialogAction(final AppointmentGetDto appointmentPrevious,
                                         final AppointmentGetDto appointmentRevision,
                                         final EventDto event) {
        previousRevision = appointmentPrevious;
        currentRevision = appointmentRevision;
        currentRevisionEvent = event;
    }

    public AppointmentGetDto getPreviousRevision() {
        return previousRevision;
    }

    public AppointmentGetDto getCurrentRevision() {
        return currentRevision;
    }

    public EventDto getCurrentRevisionEvent() {
        return currentRevisionEvent;
    }
}

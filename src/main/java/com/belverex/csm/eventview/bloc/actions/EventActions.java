/*
 * Enumerates the event view's parameterless notifications; callers post a constant directly, as
 * HeaderEvents does with CLEAR_EVENTS and REPAINT_EVENTS.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public enum EventActions implements NotificationCenter.Notification {

    CLEAR_EVENTS,
    REPAINT_EVENTS,
    SHOW_EVENTS_FILTER_DIALOG,
    SET_DEFAULT_AGGREGATE_EVENTS_MODE,
    SHOW_ASSOCIATED_APPOINTMENT_DIALOG,
    CONTACT_DOCTOR_UPDATE,
    UPDATE_BOTTOM_EVENT_PANEL,
    UPDATE_HEADER_FOR_TICKETING,
    MOVE_EVENT_TO_ANOTHER_TICKET;
}

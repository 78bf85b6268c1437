/*
 * Ticketing notifications that need no data, so each constant can be posted directly as a
 * notification.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public enum TicketingActions implements NotificationCenter.Notification {
    TOKEN_OVERRIDDEN, UNSELECT_TICKET, SHOW_FILTER_DIALOG, SET_SELECTED_TICKET,
    LOADED_MESSAGES, UPDATE_MESSAGE_REVISION_BUTTON, UPDATE_TICKETS_GROUP
}

/*
 * Notification carrying the id of a ticket whose events are to be loaded; the id is fixed at
 * construction.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class LoadEventsByTicketAction implements NotificationCenter.Notification {
    private final int ticketId;

    public LoadEventsByTicketAction(int ticketId) {
        this.ticketId = ticketId;
    }

    public int getTicketId() {
        return ticketId;
    }
}

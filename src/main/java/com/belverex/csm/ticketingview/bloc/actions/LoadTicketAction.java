/*
 * Notification carrying the id of a ticket to load; it holds only that immutable id and nothing
 * else.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class LoadTicketAction implements NotificationCenter.Notification {
    private final int ticketId;

    public LoadTicketAction(int ticketId) {
        this.ticketId = ticketId;
    }

    public int getTicketId() {
        return ticketId;
    }
}

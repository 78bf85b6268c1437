/*
 * Immutable NotificationCenter payload carrying a ticket id and a group id; both are fixed at
 * construction and exposed read-only.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class LoadEventsByGroupIdAction implements NotificationCenter.Notification {

    private final int ticketId;
    private final int groupId;

    public LoadEventsByGroupIdAction(int ticketId, int groupId) {
        this.ticketId = ticketId;
        this.groupId = groupId;
    }

    public int getTicketId() {
        return ticketId;
    }

    public int getGroupId() {
        return groupId;
    }
}

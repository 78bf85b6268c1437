package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.zenrarex.xvl.LocalDateTime;

/**
 * Carries the ticket whose cases are loaded for the related-cases tab, and the time range.
 */
public class LoadUserCasesAction implements NotificationCenter.Notification {

    private final int ticketId;
    private final LocalDateTime from;
    private final LocalDateTime to;

    public LoadUserCasesAction(int ticketId, LocalDateTime from, LocalDateTime to) {
        this.ticketId = ticketId;
        this.from = from;
        this.to = to;
    }

    public int getTicketId() {
        return ticketId;
    }

    public LocalDateTime getFrom() {
        return from;
    }

    public LocalDateTime getTo() {
        return to;
    }
}

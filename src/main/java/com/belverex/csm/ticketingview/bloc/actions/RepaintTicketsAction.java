/*
 * Notification carrying a list of tickets to repaint. The list reference is stored and returned
 * exactly as given, not copied.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.api.TicketDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class RepaintTicketsAction implements NotificationCenter.Notification {
    private final List<TicketDto> tickets;

    public RepaintTicketsAction(List<TicketDto> tickets) {
        this.tickets = tickets;
    }

    public List<TicketDto> getTickets() {
        return tickets;
    }
}

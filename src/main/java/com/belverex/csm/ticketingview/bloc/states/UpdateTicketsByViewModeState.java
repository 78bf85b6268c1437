/*
 * Defines a notification that carries the ticket list for a view-mode update. The list reference
 * is set once in the constructor and returned as is by the getter.
 */
package com.belverex.csm.ticketingview.bloc.states;

import com.belverex.api.TicketDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class UpdateTicketsByViewModeState  implements NotificationCenter.Notification {
    private final List<TicketDto> tickets;

    public UpdateTicketsByViewModeState(List<TicketDto> tickets) {
        this.tickets = tickets;
    }

    public List<TicketDto> getTickets() {
        return tickets;
    }
}

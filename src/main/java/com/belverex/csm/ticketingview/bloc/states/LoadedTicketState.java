/*
 * Defines a notification that carries a single selected ticket. The ticket is fixed when the
 * object is built and is read back through its getter.
 */
package com.belverex.csm.ticketingview.bloc.states;

import com.belverex.api.TicketDto;
import com.belverex.components.actions.NotificationCenter;

public class LoadedTicketState implements NotificationCenter.Notification {
    private final TicketDto selectedTicket;

    public LoadedTicketState(TicketDto selectedTicket) {
        this.selectedTicket = selectedTicket;
    }

    public TicketDto getSelectedTicket() {
        return this.selectedTicket;
    }
}

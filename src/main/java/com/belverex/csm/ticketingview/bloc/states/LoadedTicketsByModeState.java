/*
 * Defines a notification that carries a list of tickets together with the view mode they were
 * loaded for. Both values are fixed at construction and exposed only through getters.
 */
package com.belverex.csm.ticketingview.bloc.states;

import com.belverex.api.TicketDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.enums.ViewModeEnum;

import java.util.List;

public class LoadedTicketsByModeState implements NotificationCenter.Notification {
    /**
     * Holds the list reference exactly as passed in, so later changes the caller makes to that
     * list show through.
     */
    private final List<TicketDto> tickets;
    private final ViewModeEnum viewMode;

    public LoadedTicketsByModeState(List<TicketDto> tickets, ViewModeEnum viewMode) {
        this.tickets = tickets;
        this.viewMode = viewMode;
    }

    public List<TicketDto> getTickets() {
        return tickets;
    }

    public ViewModeEnum getViewMode() {
        return viewMode;
    }
}

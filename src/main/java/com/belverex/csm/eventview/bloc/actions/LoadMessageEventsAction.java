/*
 * NotificationCenter notification bundling a ticket, the initial data holder and the current view
 * mode, so a receiver gets all three in one object. Only the references are final: the constructor
 * stores the given objects without copying them.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.api.TicketDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.enums.ViewModeEnum;

public class LoadMessageEventsAction implements NotificationCenter.Notification {

    private final TicketDto ticket;
    private final InitialDataHolder initialDataHolder;
    private final ViewModeEnum viewMode;

    public LoadMessageEventsAction(TicketDto ticket, InitialDataHolder initialDataHolder, ViewModeEnum viewMode) {
        this.ticket = ticket;
        this.initialDataHolder = initialDataHolder;
        this.viewMode = viewMode;
    }

    public TicketDto getTicket() {
        return ticket;
    }

    public InitialDataHolder getInitialDataHolder() {
        return initialDataHolder;
    }

    public ViewModeEnum getViewMode() {
        return viewMode;
    }
}

/*
 * Connects ticket-list actions to the left-section view. onLoadModule registers four handlers, two
 * keyed by action class and two by TicketingActions constants, and each handler forwards to one
 * TicketsListView method. Values the action does not carry, such as the filter flag, group id and
 * selected ticket id, are read from the shared TicketingState singleton at the moment the action
 * is handled. setView must run before any registered action fires, because every handler
 * dereferences the view field. isActive is true only while the ticketing module is the active one.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.bloc.actions.RepaintTicketsAction;
import com.belverex.csm.ticketingview.bloc.actions.ShowIncomingMessageAction;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;

public class TicketsListPresenter implements BaseMvp.Presenter<TicketsListView> {

    private TicketsListView view;
    private final TicketingState context = TicketingState.getInstance();

    private void repaintTicketsHandler(RepaintTicketsAction action) {
        // Only the ticket list comes from the action; the default-filter flag and group id are
        // taken from state, so they reflect state at handling time.
        view.repaintTickets(action.getTickets(), context.getTicketsFilterSort().isDefaultConditionFilter(),
                context.getGroupId());
    }

    private void showIncomingMessageGroupHandler(ShowIncomingMessageAction action) {
        view.showIncomingMessageGroup(action.isShowIncomingMessageGroup());
    }

    private void setSelectedTicketHandler() {
        view.setSelectedItemInTicketingGroup();
    }

    private void updateMessageReceiverButtonHandler() {
        // The ticket id comes from state rather than from the action, so SET_SELECTED_TICKET-style
        // updates to state must happen before this action is dispatched.
        view.updateMessageReceiverButton(context.getSelectedTicketId());
    }

    @Override
    public void setView(TicketsListView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.TICKETING;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(RepaintTicketsAction.class, this::repaintTicketsHandler);
        registerActionHandler(ShowIncomingMessageAction.class, this::showIncomingMessageGroupHandler);
        registerActionHandler(TicketingActions.SET_SELECTED_TICKET, this::setSelectedTicketHandler);
        registerActionHandler(TicketingActions.UPDATE_MESSAGE_REVISION_BUTTON, this::updateMessageReceiverButtonHandler);
    }
}

/*
 * Routes two right-section actions to the app view: saving an event through the current page, and
 * following a hyperlink inside the app container. Both handlers are registered in onLoadModule and
 * use the view field, so setView has to come first. isActive is true only while the ticketing
 * module is active.
 */
package com.belverex.csm.ticketingview.components.rightsection;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.bloc.actions.SaveEventTicketingAppContainerAction;

public class TicketingAppPresenter implements BaseMvp.Presenter<TicketingAppView> {

    private TicketingAppView view;
    private final TicketingState context = TicketingState.getInstance();

    private void saveEventTicketingAppContainerHandler(SaveEventTicketingAppContainerAction action) {
        view.saveEvent(action.getEvent(), action.getAdditionalAction());
    }

    private void appContainerHyperlinkHandler(CSAppContainerHyperlinkAction action) {
        // For a policy hyperlink the previous ticket id is overwritten with -5000 in shared state,
        // and the container first navigates to "edit-policy".
        if (action.isToPolicyHyperlink()) {
            context.setPreviousTicketId(-5000);
            view.doHyperlink("edit-policy", false);
        }
        // Runs in both cases, so a policy hyperlink causes two navigations: "edit-policy" first,
        // then the action's own link.
        view.doHyperlink(action.getHyperlink(), false);
    }

    @Override
    public void setView(TicketingAppView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.TICKETING;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(SaveEventTicketingAppContainerAction.class, this::saveEventTicketingAppContainerHandler);
        registerActionHandler(CSAppContainerHyperlinkAction.class, this::appContainerHyperlinkHandler);
    }
}

/*
 * Notification that asks for the tickets of one view mode and also supplies its own handler. The
 * first construction registers loadTickets with NotificationCenter under this class. The handler
 * fetches tickets through RestController, saves the mode's ordinal under TICKET_MODE_SAVE, and
 * posts a LoadedTicketsByModeState with the list and mode.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.api.RestController;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.enums.ViewModeEnum;
import com.belverex.csm.ticketingview.bloc.states.LoadedTicketsByModeState;
import com.zenrarex.xvl.XVL;

public class LoadTicketsByModeAction implements NotificationCenter.Notification {
    /**
     * Static, so the handler is registered once for all instances and not once per action.
     */
    private static boolean registered;
    private final ViewModeEnum mode;

    public LoadTicketsByModeAction(ViewModeEnum mode) {
        this.mode = mode;
        if (!registered) {
            NotificationCenter.register(getClass(), LoadTicketsByModeAction::loadTickets);
            registered = true;
        }
    }

    public ViewModeEnum getMode() {
        return mode;
    }

    /**
     * Used as an unbound method reference, so each call runs on the posted action and getMode()
     * returns that action's mode.
     */
    private void loadTickets() {
        RestController.getTicketsByMode(getMode(), ticketDtoList -> {
            // Only the ordinal is stored, so reordering ViewModeEnum constants changes what a
            // saved value means.
            XVL.config.set("TICKET_MODE_SAVE", getMode().ordinal());
            new LoadedTicketsByModeState(ticketDtoList, getMode()).post();
        });
    }
}

/*
 * Notification carrying one flag that says whether the incoming-message group should be shown; the
 * flag is fixed at construction.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ShowIncomingMessageAction implements NotificationCenter.Notification {

    private final boolean isShowIncomingMessageGroup;

    public ShowIncomingMessageAction (boolean isShowIncomingMessageGroup) {
        this.isShowIncomingMessageGroup = isShowIncomingMessageGroup;
    }

    public boolean isShowIncomingMessageGroup() {
        return isShowIncomingMessageGroup;
    }
}

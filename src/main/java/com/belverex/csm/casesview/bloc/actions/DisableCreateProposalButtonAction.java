/*
 * Notification carrying whether the create-proposal button should be disabled.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class DisableCreateProposalButtonAction implements NotificationCenter.Notification {

    private final boolean disableButton;

    public DisableCreateProposalButtonAction(boolean disableButton) {
        this.disableButton = disableButton;
    }

    /**
     * Returns the flag given at construction, where true means the button should be disabled.
     */
    public boolean isDisableCreateProposalButton() {
        return disableButton;
    }
}

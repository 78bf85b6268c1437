/*
 * Immutable notification carrying one flag, fixed by the constructor and read through
 * isDisabled(), for disabling the confirm-request button.
 */
package com.belverex.wizard.actions;

import com.belverex.components.actions.NotificationCenter;

public class DisableConfirmRequestButtonAction implements NotificationCenter.Notification {

    private final boolean isDisabled;

    public DisableConfirmRequestButtonAction(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public boolean isDisabled() {
        return isDisabled;
    }
}

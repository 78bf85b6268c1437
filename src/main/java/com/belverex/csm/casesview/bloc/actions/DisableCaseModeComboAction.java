/*
 * Notification that disables or re-enables the case mode combo; LoadCasesByFilterAction posts true
 * before a request and false when the response arrives.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class DisableCaseModeComboAction implements NotificationCenter.Notification {

    private final boolean disabled;

    public DisableCaseModeComboAction(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}

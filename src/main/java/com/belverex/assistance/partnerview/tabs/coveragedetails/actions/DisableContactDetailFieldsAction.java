/*
 * Immutable notification carrying a single disabled flag, set once in the constructor and read
 * back through isDisabled.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.components.actions.NotificationCenter;

public class DisableContactDetailFieldsAction implements NotificationCenter.Notification {
    private final boolean isDisabled;

    public DisableContactDetailFieldsAction(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public boolean isDisabled() {
        return isDisabled;
    }
}

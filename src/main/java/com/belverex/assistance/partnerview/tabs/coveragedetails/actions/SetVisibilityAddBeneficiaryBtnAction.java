/*
 * Immutable notification carrying one visibility flag for the add-beneficiary button, fixed in the
 * constructor and read back through isVisible.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.components.actions.NotificationCenter;

public class SetVisibilityAddBeneficiaryBtnAction implements NotificationCenter.Notification {
    private final boolean isVisible;

    public SetVisibilityAddBeneficiaryBtnAction(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isVisible() {
        return isVisible;
    }
}

/*
 * Immutable notification that pairs a visibility flag with a package id. Both values are fixed at
 * construction and are only read back through the two getters.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails.actions;

import com.belverex.components.actions.NotificationCenter;

public class ConfigureCoverageFieldsAction implements NotificationCenter.Notification {
    private final boolean isVisible;
    private final int packageId;

    public ConfigureCoverageFieldsAction(boolean isVisible, int packageId) {
        this.isVisible = isVisible;
        this.packageId = packageId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public int getPackageId() {
        return packageId;
    }
}

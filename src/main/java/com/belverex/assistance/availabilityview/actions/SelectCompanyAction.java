/*
 * Notification carrying a company id as a primitive int, so it can never be null; the constructor
 * does no range check.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;

public class SelectCompanyAction implements NotificationCenter.Notification {
    private final int companyId;

    public SelectCompanyAction(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyId() {
        return companyId;
    }
}

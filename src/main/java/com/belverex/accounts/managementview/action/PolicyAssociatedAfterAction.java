/*
 * An immutable NotificationCenter notification that pairs a boolean flag with a company name
 * string. Both are set once in the constructor and only read afterwards. The name is stored
 * without a check, so it may be null.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.components.actions.NotificationCenter;

public class PolicyAssociatedAfterAction implements NotificationCenter.Notification {

    private final boolean isNewPolicyAdded;
    private final String companyName;

    public PolicyAssociatedAfterAction(boolean isNewPolicyAdded, String companyName) {
        this.isNewPolicyAdded = isNewPolicyAdded;
        this.companyName = companyName;
    }

    public boolean isNewPolicyAdded() {
        return isNewPolicyAdded;
    }

    public String getCompanyName() {
        return companyName;
    }
}

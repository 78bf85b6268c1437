/*
 * Immutable notification payload carrying a policy number string fixed at construction; it does no
 * validation, so null or empty values pass through unchanged.
 */
package com.belverex.assistance.actions;

import com.belverex.components.actions.NotificationCenter;

public class LoadPolicyFromDbAction implements NotificationCenter.Notification {
    private final String policyNumber;

    public LoadPolicyFromDbAction(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }
}

/*
 * Notification carrying a company id and a policy number. Together these seed the add-coverage
 * form for the named translation setup.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.components.actions.NotificationCenter;

public class SetupAddCoverageForTranslationAction implements NotificationCenter.Notification {

    private final int companyId;
    private final String policyNumber;

    public SetupAddCoverageForTranslationAction(int companyId, String policyNumber) {
        this.companyId = companyId;
        this.policyNumber = policyNumber;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }
}

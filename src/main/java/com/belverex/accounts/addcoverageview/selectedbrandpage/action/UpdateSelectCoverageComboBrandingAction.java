/*
 * Notification that carries one insurer id and a policy number. The id is fixed when the
 * notification is built, while the policy number stays replaceable through its setter.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage.action;

import com.belverex.components.actions.NotificationCenter;

public class UpdateSelectCoverageComboBrandingAction implements NotificationCenter.Notification {

    private final int insurerId;
    private String policyNumber;

    public UpdateSelectCoverageComboBrandingAction(int insurerId, String policyNumber) {
        this.insurerId = insurerId;
        this.policyNumber = policyNumber;
    }

    public int getInsurerId() {
        return insurerId;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }
}

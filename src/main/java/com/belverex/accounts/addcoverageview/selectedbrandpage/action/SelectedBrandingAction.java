/*
 * Notification that carries a list of company ids and a policy number. The id list is fixed when
 * the notification is built, while the policy number can be replaced later through its setter.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage.action;

import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class SelectedBrandingAction implements NotificationCenter.Notification {

    /**
     * Kept exactly as passed to the constructor, and the getter hands back this same list
     * reference.
     */
    private final List<Integer> companyIdsAction;
    private String policyNumber;

    public SelectedBrandingAction(List<Integer> companyIdsAction, String policyNumber) {
        this.companyIdsAction = companyIdsAction;
        this.policyNumber = policyNumber;
    }

    public List<Integer> getCompanyIdsAction() {
        return companyIdsAction;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }
}

/*
 * Notification carrying the list of insurer company ids on which a coverage-company step should
 * act.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class PolicyCoverageCompaniesAction implements NotificationCenter.Notification {
    /**
     * Stored as given; the getter returns this same list.
     */
    private final List<Integer> companyIdsAction;

    public PolicyCoverageCompaniesAction(List<Integer> companyIdsAction) {
        this.companyIdsAction = companyIdsAction;
    }

    public List<Integer> getCompanyIdsAction() {
        return companyIdsAction;
    }
}

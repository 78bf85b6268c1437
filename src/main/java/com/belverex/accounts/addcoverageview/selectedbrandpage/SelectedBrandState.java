/*
 * Process-wide holder that is created on first request. It keeps the policy number between the
 * presenter's branding handler and a later insurer-card click. It also offers a company id slot.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage;

public class SelectedBrandState {

    private static SelectedBrandState instance;
    private int companyId;
    private String policyNumber;

    public static SelectedBrandState getInstance() {
        if (instance == null) {
            instance = new SelectedBrandState();
        }
        return instance;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}

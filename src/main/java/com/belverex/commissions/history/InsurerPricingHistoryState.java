/*
 * Lazily created single holder of the company id whose history was last requested; it starts at 0,
 * and the page's open() sets it to -1 before each visit.
 */
package com.belverex.commissions.history;

public class InsurerPricingHistoryState {
    private static InsurerPricingHistoryState instance;
    private int companyId;

    public static InsurerPricingHistoryState getInstance() {
        if (instance == null) {
            instance = new InsurerPricingHistoryState();
        }
        return instance;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}

/*
 * Model contract for the history page: start the lookup of one company's pricing history.
 */
package com.belverex.commissions.history;

public interface InsurerPricingHistoryModel {
    void findInsurerPricing(int companyId);
}

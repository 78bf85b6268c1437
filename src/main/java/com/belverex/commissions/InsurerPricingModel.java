/*
 * Data operations for insurer pricing: fetch a company's pricing, optionally for copying, and save
 * a pricing for a company.
 */
package com.belverex.commissions;

import com.belverex.api.InsurerPricingDto;

public interface InsurerPricingModel {
    void findInsurerPricing(int companyId, boolean isPricingToCopy);
    void saveInsurerPricing(InsurerPricingDto dto, int companyId);
}

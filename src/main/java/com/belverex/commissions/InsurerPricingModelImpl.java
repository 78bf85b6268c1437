/*
 * Calls RestController and reports each result as a notification instead of returning it. A fetch
 * posts GetInsurerPricingAction with the revisions and the copy flag. A save posts
 * UpdateCompanyInfoAction for the company with the success-popup flag set, which makes the
 * presenter reload that company.
 */
package com.belverex.commissions;

import com.belverex.api.InsurerPricingDto;
import com.belverex.api.RestController;
import com.belverex.commissions.actions.GetInsurerPricingAction;
import com.belverex.commissions.actions.UpdateCompanyInfoAction;

public class InsurerPricingModelImpl implements InsurerPricingModel {

    @Override
    public void findInsurerPricing(int companyId, boolean isPricingToCopy) {
        RestController.getInsurerPricing(companyId, list ->
                new GetInsurerPricingAction(list, isPricingToCopy).post());
    }

    @Override
    public void saveInsurerPricing(InsurerPricingDto dto, int companyId) {
        RestController.saveInsurerPricing(dto, companyId, v ->
                new UpdateCompanyInfoAction(companyId, true).post());
    }
}

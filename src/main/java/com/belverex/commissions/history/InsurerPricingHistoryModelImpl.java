/*
 * Fetches a company's pricing history through RestController and, in the callback, posts the
 * result as an UpdateInsurerPricingHistoryAction, the only route by which the records reach the
 * presenter.
 */
package com.belverex.commissions.history;

import com.belverex.api.RestController;
import com.belverex.commissions.actions.UpdateInsurerPricingHistoryAction;

public class InsurerPricingHistoryModelImpl implements InsurerPricingHistoryModel {
    @Override
    public void findInsurerPricing(int companyId) {
        RestController.getInsurerPricing(companyId, insurerPricingDtos -> new UpdateInsurerPricingHistoryAction(insurerPricingDtos).post());
    }
}

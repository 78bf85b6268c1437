/*
 * Carries one Integer id; the history page posts it with the parsed company id.
 */
package com.belverex.commissions.actions;

import com.belverex.components.mvpbase.TransferDataAction;

public class GetInsurerPricingHistoryAction extends TransferDataAction<Integer> {
    public GetInsurerPricingHistoryAction(Integer insurerId) {
        super(insurerId);
    }
}

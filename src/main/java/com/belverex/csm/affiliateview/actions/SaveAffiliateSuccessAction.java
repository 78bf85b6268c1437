/*
 * Action that carries the affiliate returned by a successful save; the creation presenter reposts
 * it as a SetSelectedAffiliateAction and shows a confirmation dialog.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.api.AffiliateGetDto;
import com.belverex.components.mvpbase.TransferDataAction;

public class SaveAffiliateSuccessAction extends TransferDataAction<AffiliateGetDto> {

    public SaveAffiliateSuccessAction(AffiliateGetDto savedAffiliate) {
        super(savedAffiliate);
    }
}

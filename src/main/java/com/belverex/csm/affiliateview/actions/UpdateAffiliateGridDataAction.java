/*
 * Action whose payload, set through TransferDataAction, is the list of affiliate records to show
 * in the grid.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.api.AffiliateGridDto;
import com.belverex.components.mvpbase.TransferDataAction;

import java.util.List;

public class UpdateAffiliateGridDataAction extends TransferDataAction<List<AffiliateGridDto>> {

    /**
     * The list is handed to the superclass as given, without being checked or changed.
     */
    public UpdateAffiliateGridDataAction(List<AffiliateGridDto> affiliatesData) {
        super(affiliatesData);
    }
}

/*
 * Carries the rows returned by PromoCodeModel.updateGridData so listeners can refill the promo
 * code grid.
 */
package com.belverex.csm.promocodeview.actions;

import com.belverex.api.PromoCodeGridDto;
import com.belverex.components.mvpbase.TransferDataAction;

import java.util.List;

public class UpdatePromoCodesGridDataAction extends TransferDataAction<List<PromoCodeGridDto>> {

    public UpdatePromoCodesGridDataAction(List<PromoCodeGridDto> data) {
        super(data);
    }
}

/*
 * Carries the promo code revision returned by a successful fetch or save in PromoCodeModel.
 */
package com.belverex.csm.promocodeview.actions;

import com.belverex.api.PromoCodeRevisionDto;
import com.belverex.components.mvpbase.TransferDataAction;

public class SetSelectedPromoCodeAction extends TransferDataAction<PromoCodeRevisionDto> {

    public SetSelectedPromoCodeAction(PromoCodeRevisionDto data) {
        super(data);
    }
}

/*
 * Carries the Error from a failed save, which PromoCodeModel.savePromoCode posts instead of
 * showing a dialog.
 */
package com.belverex.csm.promocodeview.actions;

import com.belverex.components.mvpbase.TransferDataAction;
import com.belverex.language.Error;

public class SavePromoCodeErrorAction extends TransferDataAction<Error> {

    public SavePromoCodeErrorAction(Error data) {
        super(data);
    }
}

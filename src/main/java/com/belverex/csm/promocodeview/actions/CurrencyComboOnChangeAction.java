/*
 * Carries the Currency chosen in a combo box as the payload of a posted action.
 */
package com.belverex.csm.promocodeview.actions;

import com.belverex.components.mvpbase.TransferDataAction;
import com.belverex.language.Currency;

public class CurrencyComboOnChangeAction extends TransferDataAction<Currency> {

    public CurrencyComboOnChangeAction(Currency data) {
        super(data);
    }
}

/*
 * Wraps a company's list of InsurerCurrencyDto records as a TransferDataAction, passing the list
 * unchanged to the superclass.
 */
package com.belverex.insurercurrency.actions;

import com.belverex.api.InsurerCurrencyDto;
import com.belverex.components.mvpbase.TransferDataAction;

import java.util.List;

public class GetInsurerCurrencyAction extends TransferDataAction<List<InsurerCurrencyDto>> {

    public GetInsurerCurrencyAction(List<InsurerCurrencyDto> data) {
        super(data);
    }
}

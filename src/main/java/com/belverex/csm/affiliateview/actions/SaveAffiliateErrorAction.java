/*
 * Action that carries the Error from a failed affiliate save, which the creation presenter either
 * shows at the key field or treats as fatal.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.components.mvpbase.TransferDataAction;

public class SaveAffiliateErrorAction extends TransferDataAction<com.belverex.language.Error> {

    public SaveAffiliateErrorAction(com.belverex.language.Error error) {
        super(error);
    }
}

/*
 * Action that carries an affiliate to load into the creation form; its handler makes it the
 * selected affiliate and moves the page to its id.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.api.AffiliateGetDto;
import com.belverex.components.mvpbase.TransferDataAction;

public class SetSelectedAffiliateAction extends TransferDataAction<AffiliateGetDto> {

    public SetSelectedAffiliateAction(AffiliateGetDto value) {
        super(value);
    }
}

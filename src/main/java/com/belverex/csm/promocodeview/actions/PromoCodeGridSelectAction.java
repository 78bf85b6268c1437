/*
 * Carries the list of PromoCodeRow entries selected in the promo code grid as the payload of a
 * posted action.
 */
package com.belverex.csm.promocodeview.actions;

import com.belverex.components.mvpbase.TransferDataAction;
import com.belverex.csm.promocodeview.tableview.table.PromoCodeRow;

import java.util.List;

public class PromoCodeGridSelectAction extends TransferDataAction<List<PromoCodeRow>> {
    public PromoCodeGridSelectAction(List<PromoCodeRow> data) {
        super(data);
    }
}

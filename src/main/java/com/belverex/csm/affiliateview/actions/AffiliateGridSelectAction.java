/*
 * Action whose payload, set through TransferDataAction, is the list of affiliate grid rows
 * currently selected.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.components.mvpbase.TransferDataAction;
import com.belverex.csm.affiliateview.tableview.table.AffiliateRow;

import java.util.List;

public class AffiliateGridSelectAction extends TransferDataAction<List<AffiliateRow>> {
    public AffiliateGridSelectAction(List<AffiliateRow> selectedRows) {
        super(selectedRows);
    }
}

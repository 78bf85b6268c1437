/*
 * Notification that carries the grid column and the affiliate row of a single click, for receivers
 * to read back through the two getters.
 */
package com.belverex.csm.affiliateview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.affiliateview.tableview.table.AffiliateRow;
import com.zenrarex.xvl.Grid;

public class AffiliateGridRowClickAction implements NotificationCenter.Notification {

    private final Grid.SingleColumn column;
    private final AffiliateRow row;

    /**
     * Both values are stored as given; neither is checked.
     */
    public AffiliateGridRowClickAction(Grid.SingleColumn column, AffiliateRow row) {
        this.column = column;
        this.row = row;
    }

    public Grid.SingleColumn getColumn() {
        return column;
    }

    public AffiliateRow getRow() {
        return row;
    }
}

/*
 * Holds the promo code grid's current row selection in one lazily created instance shared by every
 * getInstance caller.
 */
package com.belverex.csm.promocodeview.tableview;

import com.belverex.csm.promocodeview.tableview.table.PromoCodeRow;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

public final class PromoCodeTableState {

    private static PromoCodeTableState instance;

    @Getter
    private List<PromoCodeRow> selectedRows;

    public void setSelectedRows(List<PromoCodeRow> row) {
        // Stores a copy and turns null into an empty list, so later changes to the caller's list
        // do not alter the selection.
        this.selectedRows = row == null ? new ArrayList<>() : new ArrayList<>(row);
    }

    private PromoCodeTableState() {

    }

    public static PromoCodeTableState getInstance() {
        if (instance == null) {
            instance = new PromoCodeTableState();
        }
        return instance;
    }

}

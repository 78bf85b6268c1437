/*
 * Lazily created singleton holding the affiliates table's selected rows and a flag that asks the
 * presenter to reload the grid on its next repaint.
 */
package com.belverex.csm.affiliateview.tableview;

import com.belverex.csm.affiliateview.tableview.table.AffiliateRow;

import java.util.ArrayList;
import java.util.List;

public class AffiliatesTableState {

    private static AffiliatesTableState INSTANCE;

    private List<AffiliateRow> selectedRows;
    private boolean shouldUpdateGrid;

    private AffiliatesTableState() {
        // Singleton
    }

    public List<AffiliateRow> getSelectedRows() {
        // Returns null until setSelectedRows is first called.
        return selectedRows;
    }

    public void setSelectedRows(List<AffiliateRow> selectedRows) {
        // Stores a copy, so later changes to the caller's list do not affect it; null becomes an
        // empty list.
        this.selectedRows = selectedRows == null ? new ArrayList<>() : new ArrayList<>(selectedRows);
    }

    public boolean isShouldUpdateGrid() {
        return shouldUpdateGrid;
    }

    public void setShouldUpdateGrid(boolean shouldUpdateGrid) {
        this.shouldUpdateGrid = shouldUpdateGrid;
    }

    public static AffiliatesTableState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AffiliatesTableState();
        }
        return INSTANCE;
    }
}

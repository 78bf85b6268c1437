/*
 * Keeps one eagerly created state object for the invoice batches grid: the rows shown, the current
 * load state and the selected row. Callers fill the row list in place through its getter rather
 * than replacing it.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.states;

import com.belverex.csm.invoicebatchesview.common.GridStateValue;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;

import java.util.ArrayList;
import java.util.List;

public class InvoiceBatchesState {

    private static final InvoiceBatchesState INSTANCE = new InvoiceBatchesState();

    /**
     * Final and never reassigned, so callers clear and refill this list to change the rows.
     */
    private final List<InvoiceBatchRow> gridRows;
    private GridStateValue gridState;
    private InvoiceBatchRow selectedRow;

    private InvoiceBatchesState() {
        // A new state starts as EMPTY with no rows and no selected row.
        gridState = GridStateValue.EMPTY;
        this.gridRows = new ArrayList<>();
    }

    public static InvoiceBatchesState getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<InvoiceBatchRow> getGridRows() {
        return gridRows;
    }

    public GridStateValue getGridState() {
        return gridState;
    }

    public void setGridState(GridStateValue gridState) {
        this.gridState = gridState;
    }

    public InvoiceBatchRow getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(InvoiceBatchRow selectedRow) {
        this.selectedRow = selectedRow;
    }
}

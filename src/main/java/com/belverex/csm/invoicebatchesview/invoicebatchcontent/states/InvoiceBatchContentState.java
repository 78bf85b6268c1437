/*
 * Single shared holder of the batch content screen's state: the current batch, the grid state
 * value, the grid rows and the selected rows. The private constructor and static INSTANCE make
 * getInstance the only way in, so every caller reads and writes the same fields.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.states;

import com.belverex.api.InvoiceBatchDto;
import com.belverex.csm.invoicebatchesview.common.GridStateValue;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentRow;

import java.util.ArrayList;
import java.util.List;

public class InvoiceBatchContentState {
    private static final InvoiceBatchContentState INSTANCE = new InvoiceBatchContentState();
    /**
     * Null until setBatch is first called.
     */
    private InvoiceBatchDto batch;

    private GridStateValue gridState = GridStateValue.EMPTY;
    /**
     * Final with no setter, so callers change rows in place through the list getGridRows returns.
     */
    private final List<InvoiceBatchContentRow> gridRows = new ArrayList<>();
    /**
     * setSelectedRows swaps the reference, so a list taken earlier from getSelectedRows stops
     * reflecting the state.
     */
    private List<InvoiceBatchContentRow> selectedRows = new ArrayList<>();

    private InvoiceBatchContentState() {
    }

    public InvoiceBatchDto getBatch() {
        return batch;
    }

    public void setBatch(InvoiceBatchDto batch) {
        this.batch = batch;
    }

    public static InvoiceBatchContentState getInstance() {
        return INSTANCE;
    }

    public List<InvoiceBatchContentRow> getGridRows() {
        return gridRows;
    }

    public List<InvoiceBatchContentRow> getSelectedRows() {
        return selectedRows;
    }

    public void setSelectedRows(List<InvoiceBatchContentRow> selectedRows) {
        this.selectedRows = selectedRows;
    }

    public GridStateValue getGridState() {
        return gridState;
    }

    public void setGridState(GridStateValue gridState) {
        this.gridState = gridState;
    }
}

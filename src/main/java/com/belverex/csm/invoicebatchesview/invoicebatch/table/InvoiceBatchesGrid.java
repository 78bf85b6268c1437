/*
 * Wraps a single-selection Grid of InvoiceBatchRow with floating filters, whose column layout is
 * saved to configuration whenever it changes. Each time new rows are set, the saved layout is
 * applied again. Selection changes are posted as a BatchesGridRowSelectAction and are not handled
 * here.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.table;

import com.belverex.csm.invoicebatchesview.invoicebatch.actions.BatchesGridRowSelectAction;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;

public class InvoiceBatchesGrid extends Group {

    /**
     * Configuration key under which the serialized grid layout is saved and read back.
     */
    private static final String BATCHES_GRID_STATE = "batchesGridState";
    private static final int HEADER_HEIGHT = 48;
    private static final int GROUP_HEADER_HEIGHT = 25;

    private Grid<InvoiceBatchRow> table;

    public InvoiceBatchesGrid() {
        table = new Grid<InvoiceBatchRow>()
                .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT)
                .setAllowMultiSelect(false)
                .setShowFloatingFilter(true)
                .setOnSelectionChanged(this::updateSelectedRow);

        // Saves on each layout change, so the stored value always reflects the last change.
        table.setOnStateChanged(() -> XVL.config.set(BATCHES_GRID_STATE, table.getTableState()));
        table.setColumns(InvoiceBatchesColumns.constructColumns());
        table.setParent(this);
    }

    public void setRawsData(List<InvoiceBatchRow> rows) {
        this.table.setRows(rows);
        // Applies the saved layout after the rows are set.
        updateGridState();
    }

    private void updateGridState() {
        String state = XVL.config.string(BATCHES_GRID_STATE);
        // Leaves the default layout in place when nothing has been saved yet.
        if (!StringUtils.isEmpty(state)) {
            this.table.setTableState(state);
        }
    }

    private void updateSelectedRow() {
        // Posts the first selected row, or null when the selection is empty. With multi-select off
        // there is at most one row.
        new BatchesGridRowSelectAction(table.getSelection().isEmpty() ? null : table.getSelection().get(0)).post();
    }

    public void setSelection(InvoiceBatchRow batch) {
        // Replaces the current selection with just this batch.
        this.table.setSelection(Collections.singletonList(batch));
    }
}

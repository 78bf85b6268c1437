/*
 * Wraps a multi-select grid of batch content rows in a Group. It posts a
 * BatchContentGridRowSelectAction on each selection change and saves the table state to XVL.config
 * whenever it changes, so the state can be restored after new rows arrive.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.table;

import com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions.BatchContentGridRowSelectAction;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;

public class InvoiceBatchContentGrid extends Group {
    private static final String BATCH_CONTENT_GRID_STATE = "batchContentGridState";
    private static final int HEADER_HEIGHT = 48;
    private static final int GROUP_HEADER_HEIGHT = 25;
    private Grid<InvoiceBatchContentRow> table;

    public InvoiceBatchContentGrid() {
        // Row clicks do not select, so selection happens only through the SELECT column's
        // checkboxes.
        table = new Grid<InvoiceBatchContentRow>()
                .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT)
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true)
                .setOnSelectionChanged(() -> new BatchContentGridRowSelectAction(table.getSelection()).post());
        table.setOnStateChanged(() -> XVL.config.set(BATCH_CONTENT_GRID_STATE, table.getTableState()));
        table.setColumns(InvoiceBatchContentColumns.constructColumns());
        table.setParent(this);
    }

    public void setRawData(List<InvoiceBatchContentRow> rows) {
        table.setRows(rows);
        // Rows are replaced first, then an empty selection is posted so listeners see the
        // selection cleared along with the new rows, then the saved state is reapplied over them.
        new BatchContentGridRowSelectAction(Collections.emptyList()).post();
        updateGridState();
    }

    private void updateGridState() {
        String savedState = XVL.config.string(BATCH_CONTENT_GRID_STATE);
        // Only a non-empty saved string is applied; otherwise the grid keeps its current state.
        if (!StringUtils.isEmpty(savedState)) {
            table.setTableState(savedState);
        }
    }
}

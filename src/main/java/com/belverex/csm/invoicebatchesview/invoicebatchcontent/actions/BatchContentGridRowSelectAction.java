/*
 * Notification carrying the rows selected in the batch content grid; the grid posts it on every
 * selection change and with an empty list after new rows are set.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentRow;

import java.util.List;

public class BatchContentGridRowSelectAction implements NotificationCenter.Notification {
    /**
     * Stored as the reference passed in, not copied.
     */
    private final List<InvoiceBatchContentRow> selectedRows;

    public BatchContentGridRowSelectAction(List<InvoiceBatchContentRow> selectedRows) {
        this.selectedRows = selectedRows;
    }

    public List<InvoiceBatchContentRow> getSelectedRows() {
        return selectedRows;
    }

}

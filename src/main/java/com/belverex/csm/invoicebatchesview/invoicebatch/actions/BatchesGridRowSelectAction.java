/*
 * Notification that carries one InvoiceBatchRow, fixed at construction and read back through the
 * Lombok-generated getter; nothing here checks the row for null.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;
import lombok.Getter;

public class BatchesGridRowSelectAction implements NotificationCenter.Notification {

    @Getter
    private final InvoiceBatchRow selectedRow;

    public BatchesGridRowSelectAction(InvoiceBatchRow selectedRow) {
        this.selectedRow = selectedRow;
    }
}

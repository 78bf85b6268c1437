/*
 * Notification carrying one invoice batch id as a primitive int, so the id can never be null and
 * is fixed once constructed.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions;

import com.belverex.components.actions.NotificationCenter;

public class InvoiceBatchIdUpdatedAction implements NotificationCenter.Notification {
    private final int invoiceBatchId;

    public InvoiceBatchIdUpdatedAction(int invoiceBatchId) {
        this.invoiceBatchId = invoiceBatchId;
    }

    public int getInvoiceBatchId() {
        return invoiceBatchId;
    }
}

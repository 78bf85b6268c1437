/*
 * Notification that carries a list of InvoiceBatchContentDto objects; the constructor keeps the
 * list as given, and getInvoiceBatchContent returns that same reference.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions;

import com.belverex.api.InvoiceBatchContentDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class FindEventsForBatchContentGridAction implements NotificationCenter.Notification {

    private final List<InvoiceBatchContentDto> invoiceBatchEvents;

    public FindEventsForBatchContentGridAction(List<InvoiceBatchContentDto> invoiceBatchEvents) {
        this.invoiceBatchEvents = invoiceBatchEvents;
    }

    public List<InvoiceBatchContentDto> getInvoiceBatchContent() {
        return this.invoiceBatchEvents;
    }
}

/*
 * Notification that carries a list of InvoiceBatchDto objects for the grid; the list reference is
 * stored as given and exposed through a Lombok getter.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.actions;

import com.belverex.api.InvoiceBatchDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;

import java.util.List;

public class FindBatchesDataForGridAction implements NotificationCenter.Notification {

    @Getter
    private final List<InvoiceBatchDto> batches;

    public FindBatchesDataForGridAction(List<InvoiceBatchDto> batches) {
        this.batches = batches;
    }
}

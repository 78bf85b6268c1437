/*
 * Notification that carries one InvoiceBatchDto to be saved; InvoiceBatchPopup builds the DTO from
 * its fields and posts this action when OK is confirmed.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.actions;

import com.belverex.api.InvoiceBatchDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;

public class SaveInvoiceBatchAction implements NotificationCenter.Notification {

    @Getter
    private final InvoiceBatchDto invoiceBatchDto;

    public SaveInvoiceBatchAction(InvoiceBatchDto invoiceBatchDto) {
        this.invoiceBatchDto = invoiceBatchDto;
    }
}

/*
 * Carries the grid row that has just become selected, or null when the selection was cleared, as a
 * notification that the invoice grid posts.
 */
package com.belverex.csm.invoicesview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.invoicesview.table.InvoiceModuleRow;

public class InvoiceModuleGridSelectAction implements NotificationCenter.Notification {

    private final InvoiceModuleRow selectedRow;

    public InvoiceModuleGridSelectAction(InvoiceModuleRow selectedRow) {
        this.selectedRow = selectedRow;
    }

    public InvoiceModuleRow getSelectedRow() {
        return selectedRow;
    }
}

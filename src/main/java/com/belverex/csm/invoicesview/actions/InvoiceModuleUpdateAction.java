/*
 * Wraps a list of invoice report records in a NotificationCenter notification, so a new batch of
 * invoice data can be posted as one object and read back through its getter.
 */
package com.belverex.csm.invoicesview.actions;

import com.belverex.api.InvoiceReportDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class InvoiceModuleUpdateAction implements NotificationCenter.Notification {

    private final List<InvoiceReportDto> invoiceReportDtoList;

    public InvoiceModuleUpdateAction(List<InvoiceReportDto> invoiceReportDtoList) {
        this.invoiceReportDtoList = invoiceReportDtoList;
    }

    public List<InvoiceReportDto> getInvoiceReportDtoList() {
        return invoiceReportDtoList;
    }
}

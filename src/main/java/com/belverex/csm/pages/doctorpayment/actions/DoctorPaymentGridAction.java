/*
 * The notification InvoiceTableModelImpl posts when a page of invoices comes back from the server.
 * InvoiceTablePresenter.gridHandler handles it.
 */
package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.api.InvoiceForDoctorPaymentEventDto;
import com.belverex.api.InvoicesInfoForDoctorPaymentEventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class DoctorPaymentGridAction implements NotificationCenter.Notification {

    /**
     * The invoices of the requested page only; the presenter appends them to the rows it has
     * already loaded.
     */
    private final List<InvoiceForDoctorPaymentEventDto> linesForGrid;

    /**
     * The count for all pages, not for this page; the presenter stores it and derives the total
     * unlinked count from it.
     */
    private final int totalInvoicesCount;

    public DoctorPaymentGridAction(InvoicesInfoForDoctorPaymentEventDto invoicesInfoForDoctorPaymentEventDto) {
        this.linesForGrid = invoicesInfoForDoctorPaymentEventDto.getInvoiceList();
        this.totalInvoicesCount = invoicesInfoForDoctorPaymentEventDto.getTotalInvoiceCount();
    }

    public List<InvoiceForDoctorPaymentEventDto> getLinesForGrid() {
        return linesForGrid;
    }

    public int getTotalInvoiceCount() {
        return totalInvoicesCount;
    }
}

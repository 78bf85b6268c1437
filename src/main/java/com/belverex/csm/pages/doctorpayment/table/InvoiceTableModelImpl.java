/*
 * Requests one invoice page from the REST layer and turns the response into a
 * DoctorPaymentGridAction notification.
 */
package com.belverex.csm.pages.doctorpayment.table;

import com.belverex.api.RestController;
import com.belverex.csm.pages.doctorpayment.actions.DoctorPaymentGridAction;

import java.util.List;

public class InvoiceTableModelImpl implements InvoiceTableModel {

    @Override
    public void getAllInvoicesEvents(List<Integer> selectedAppointmentIds, int pageNumber) {
        // The result reaches the callback rather than the caller, and the callback posts the grid
        // notification that InvoiceTablePresenter.gridHandler consumes.
        RestController.getInvoices(
                pageNumber,
                selectedAppointmentIds,
                result -> new DoctorPaymentGridAction(result).post());
    }
}

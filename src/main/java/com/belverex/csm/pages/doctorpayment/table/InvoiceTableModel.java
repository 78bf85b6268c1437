/*
 * The contract for requesting one page of invoices for a list of appointment ids.
 */
package com.belverex.csm.pages.doctorpayment.table;

import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface InvoiceTableModel extends BaseMvp.View {

    /**
     * Returns nothing; the page is delivered later through a posted notification.
     */
    void getAllInvoicesEvents(List<Integer> appointmentIds, int pageNumber);
}

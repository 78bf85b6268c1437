/*
 * Holds no state and passes invoice report requests to RestController. update fetches the report
 * for a date range and posts the result list as an InvoiceModuleUpdateAction. download asks
 * RestController to download the same report for the range.
 */
package com.belverex.csm.invoicesview;

import com.belverex.api.RestController;
import com.belverex.csm.invoicesview.actions.InvoiceModuleUpdateAction;
import com.zenrarex.xvl.LocalDate;

public class InvoiceModuleModel {


    /**
     * The result arrives in a callback and is posted as an action, which the presenter's
     * InvoiceModuleUpdateAction handler turns into grid rows.
     */
    public void update(LocalDate fromDate, LocalDate toDate) {
        RestController.getInvoiceReport(fromDate,
                                        toDate,
                                        invoiceReportDtoList -> new InvoiceModuleUpdateAction(
                                                invoiceReportDtoList).post());
    }

    public void download(LocalDate fromDate, LocalDate toDate) {
        RestController.downloadInvoiceReport(fromDate, toDate);
    }
}

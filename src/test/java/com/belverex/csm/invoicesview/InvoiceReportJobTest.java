package com.belverex.csm.invoicesview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Error;
import com.belverex.language.Home;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent opens the paying-customer invoice report from the launcher, filters a month (its patient charges) and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceReportJobTest {

    @Test
    public void agentFiltersAndDownloadsInvoices() {
        CsmUi.startAsAgent();
        CsmUi.press(Home.PAYING_CUSTOMER_INVOICES);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InvoiceModuleController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "invoiceModulePresenter"), "view");
        Grid<?> table = AppHost.field(AppHost.field(view, "invoiceModuleGrid"), "table");
        assertEquals(0, table.getAllRows().size());

        // A range that ends before it starts is refused.
        FinanceUi.pickDate(AppHost.field(view, "fromDate"), XVL.device.getCurrentDate(5));
        CsmUi.press(DoctorsListInfo.FILTER);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Error.WRONG_DATA)));
        AppHost.clickText("Ok");

        // Kept for the download's address below: read again past midnight it would be a day later.
        LocalDate from = XVL.device.getCurrentDate(-30);
        FinanceUi.pickDate(AppHost.field(view, "fromDate"), from);
        CsmUi.press(DoctorsListInfo.FILTER);
        // The patients' charges of the month: 410's of 80.
        assertEquals(1, table.getAllRows().size());
        Object invoice = table.getAllRows().get(0);
        assertEquals(410, (int) AppHost.field(invoice, "appointmentId"));
        assertEquals("Paula Patterson", AppHost.field(invoice, "patient"));
        assertEquals(80, AppHost.<Double>field(invoice, "amount"), 0.001);

        CsmUi.press(InvoiceBatchesLanguage.EXPORT);
        String url = FinanceUi.openedUrl();
        assertTrue(url, url.contains("/api/v2/finance/invoice/download.xlsx?fromDate=" + from));
    }
}

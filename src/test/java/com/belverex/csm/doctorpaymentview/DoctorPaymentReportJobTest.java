package com.belverex.csm.doctorpaymentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.api.DoctorPaymentReportDto;
import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.doctorpaymentview.table.DoctorPaymentRow;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.language.DepartmentEnum;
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

import java.util.Arrays;
import java.util.List;

/**
 * The agent opens the doctor payment report from the launcher, filters a month (its doctor payment events) and
 * downloads it; a payment made on the doctor payment page (of 401's invoice, recorded just before) is among them.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentReportJobTest {

    @Test
    public void agentFiltersAndDownloadsDoctorPayments() {
        CsmUi.startAsAgent();
        // 401's doctor is paid today for its invoice, recorded from the finance grid; back on the launcher.
        CsmUi.press(DepartmentEnum.FINANCE);
        FinanceUi.invoiceAndPayDoctor(401, "INV-7788");
        AppHost.pass(1000);
        AppHost.controller.get().onBackPressed();
        AppHost.waitFor(() -> AppHost.view(XVL.formatter.format(Home.DOCTOR_PAYMENT_REPORT)) != null, 300);
        CsmUi.press(Home.DOCTOR_PAYMENT_REPORT);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof DoctorPaymentReportController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "doctorPaymentReportPresenter"), "view");
        Grid<?> table = AppHost.field(AppHost.field(view, "doctorPaymentGrid"), "table");

        // A range that ends before it starts is refused.
        FinanceUi.pickDate(AppHost.field(view, "fromDate"), XVL.device.getCurrentDate(5));
        CsmUi.press(DoctorsListInfo.FILTER);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Error.WRONG_DATA)));
        AppHost.clickText("Ok");

        // Kept for the download's address below: read again past midnight it would be a day later.
        LocalDate from = XVL.device.getCurrentDate(-30);
        FinanceUi.pickDate(AppHost.field(view, "fromDate"), from);
        CsmUi.press(DoctorsListInfo.FILTER);
        // The doctor payments of the month: 403's invoice paid to its doctor two days ago, and 401's today.
        assertEquals(2, table.getAllRows().size());
        Object payment = table.getAllRows().get(0);
        assertEquals(403, (int) AppHost.field(payment, "appointmentId"));
        assertEquals("Dr. Olivia Brandt", AppHost.field(payment, "profileName"));
        assertEquals("INV-403", AppHost.field(payment, "invoiceNumber"));
        assertEquals(120, AppHost.<Double>field(payment, "paidAmount"), 0.001);
        // A report line's card number keeps its leading zeros, and a long one builds its row too.
        DoctorPaymentReportDto card = new DoctorPaymentReportDto();
        card.setCreditCardNumber("0042");
        assertEquals("0042", String.valueOf((Object) AppHost.field(new DoctorPaymentRow(card), "creditCardNumber")));
        card.setCreditCardNumber("4242424242424242");
        assertEquals("4242424242424242", String.valueOf((Object) AppHost.field(new DoctorPaymentRow(card), "creditCardNumber")));
        // 401's line: its appointment, doctor and amount, before its invoice number.
        List<String> texts = AppHost.texts();
        int invoice = texts.indexOf("INV-7788");
        assertTrue(texts.toString(), invoice > 12 && texts.subList(invoice - 12, invoice).containsAll(Arrays.asList("401", "Dr. Daniel Hart", "120.0")));

        CsmUi.press(InvoiceBatchesLanguage.EXPORT);
        String url = FinanceUi.openedUrl();
        assertTrue(url, url.contains("/api/v2/finance/doctor/payment/download.xlsx?fromDate=" + from));
    }
}

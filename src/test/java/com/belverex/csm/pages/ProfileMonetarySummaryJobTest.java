package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.invoicestatus.InvoiceStatusController;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The agent opens the money summary by month in the finance pane (no page links to it, so by its
 * address). It sums the fees, invoices and payments of the appointments of the account in use and of the
 * loaded events: with an appointment pinned, the agent acts for its patient, whose month and day rows add up
 * to the total. Its Invoice and Payment columns are of the events last loaded in the finance pane: those of the
 * appointments of the page last opened, or of the case whose Task/Note the agent tapped (an invoice recorded for 401
 * is of 401's case).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileMonetarySummaryJobTest {

    @Test
    public void agentOpensMonetarySummary() {
        CsmUi.startAsAgent();
        CsmUi.financeSelect(FinanceFilter.MISSING_INVOICES, 401);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        ((Container) AppHost.field(view, "application")).hyperlink(ProfileMonetarySummaryPage.PREFIX_PROFILE_MONETARY_SUMMARY);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ProfileMonetarySummaryPage, 300);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof ProfileMonetarySummaryPage);
        Grid<?> grid = AppHost.field(CsmUi.financePane(), "grid");
        List<?> rows = grid.getAllRows();
        assertEquals(XVL.formatter.format(AppointmentInfo.TOTAL), AppHost.field(rows.get(0), "date"));
        // Paula's visits: of their fees only 404's (70) is set; each shows on its day and in its month.
        double months = 0;
        double days = 0;
        for (Object row : rows.subList(1, rows.size())) {
            boolean day = AppHost.<String>field(row, "date").matches("\\d{4}-\\d{2}-\\d{2}");
            months += day ? 0 : fee(row);
            days += day ? fee(row) : 0;
        }
        assertEquals(70, fee(rows.get(0)), 0.001);
        assertEquals(rows.toString(), 70, months, 0.001);
        assertEquals(70, days, 0.001);
        List<String> texts = AppHost.texts();
        int total = texts.lastIndexOf(XVL.formatter.format(AppointmentInfo.TOTAL));
        assertEquals(texts.toString(), Arrays.asList("70.0", "0.0", "0.0"), texts.subList(total + 1, total + 4));

        // The doctor's invoice of 401 is recorded from the grid; it is among the events of 401's case, which the
        // agent opens from its Task/Note cell, and the summary then shows it in the Invoice column.
        Object finance = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        AppHost.click(((GridActionMenu) AppHost.field(finance, "gridActionMenu")).getButtons().get(GridActionMenuType.ADD_INVOICE));
        AppHost.waitFor(() -> CsmUi.financePane() instanceof InvoiceStatusController, 300);
        Object invoice = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");
        AppHost.type(AppHost.field(invoice, "invoiceNumberEdit"), "INV-7788");
        CsmUi.pick(AppHost.field(invoice, "statusCombo"), XVL.formatter.format(Ticketing.INVOICE_RECEIVED));
        FinanceUi.pickDate(AppHost.field(AppHost.field(invoice, "dateExpirationField"), "dateEdit"), XVL.device.getCurrentDate(30));
        CsmUi.press(Ticketing.CREATE_RECORD);
        CsmUi.press(FinanceFilter.UNPAID_INVOICES);
        AppHost.tapCell("401", "Task/Note");
        ((Container) AppHost.field(finance, "application")).hyperlink(ProfileMonetarySummaryPage.PREFIX_PROFILE_MONETARY_SUMMARY);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ProfileMonetarySummaryPage && AppHost.texts().contains("120.0"), 300);
        texts = AppHost.texts();
        total = texts.lastIndexOf(XVL.formatter.format(AppointmentInfo.TOTAL));
        assertEquals(texts.toString(), Arrays.asList("70.0", "120.0", "0.0"), texts.subList(total + 1, total + 4));
    }

    private static double fee(Object row) {
        return AppHost.<Double>field(AppHost.field(row, "fee"), "amount");
    }
}

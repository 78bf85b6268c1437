package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 114: the agent opens the money summary by month in the finance pane (no page links to it, so by its
 * address). It sums the fees, invoices and payments of the appointments of the account in use and of the
 * loaded events: with an appointment pinned, the agent acts for its patient, whose month and day rows add up
 * to the total.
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
    }

    private static double fee(Object row) {
        return AppHost.<Double>field(AppHost.field(row, "fee"), "amount");
    }
}

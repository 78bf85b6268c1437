package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.DepartmentEnum;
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
 * loaded events; the agent's own account has none, so only the total row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileMonetarySummaryJobTest {

    @Test
    public void agentOpensMonetarySummary() {
        CsmUi.startAsAgent();
        CsmUi.press(DepartmentEnum.FINANCE);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        ((Container) AppHost.field(view, "application")).hyperlink(ProfileMonetarySummaryPage.PREFIX_PROFILE_MONETARY_SUMMARY);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ProfileMonetarySummaryPage, 300);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof ProfileMonetarySummaryPage);
        Grid<?> grid = AppHost.field(CsmUi.financePane(), "grid");
        List<?> rows = grid.getAllRows();
        assertEquals(1, rows.size());
        assertEquals(XVL.formatter.format(AppointmentInfo.TOTAL), AppHost.field(rows.get(0), "date"));
    }
}

package com.belverex.csm.reports;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 130: the reporting agent picks one of the insurer's reports and opens it embedded. */
@RunWith(RobolectricTestRunner.class)
public class InsurerReportsJobTest {

    @Test
    public void openEmbeddedReport() {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Reports") instanceof InsurersReportPage);
        AppHost.pass(500);
        AppHost.idle();
        // The agent reports for TravelSure only, so it is chosen and its reports are listed.
        CsmUi.pick(AppHost.field(AppHost.page(), "reportCombo"), "Visits dashboard");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Create report") instanceof TableauEmbeddedPage);
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Visits dashboard"));
        assertTrue(AppHost.page() instanceof TableauEmbeddedPage);
    }
}

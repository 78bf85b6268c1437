package com.belverex.csm.reports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.CommonInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reporting agent picks one of the insurer's reports and opens it embedded; an insurer she is granted
 * reporting for in user management is offered from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class InsurerReportsJobTest {

    @Test
    public void openEmbeddedReport() throws Exception {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Reports") instanceof InsurersReportPage);
        AppHost.pass(500);
        AppHost.idle();
        // The agent reports for TravelSure only, so it is chosen and its reports are listed.
        // The downloadable one opens its .xlsx: the company's visits of the last 30 days, not the coming ones.
        CsmUi.pick(AppHost.field(AppHost.page(), "reportCombo"), "Monthly visits (xlsx)");
        BackOffice.press("Create report");
        String sheet = sheet(shadowOf(AppHost.controller.get()).getNextStartedActivity().getDataString());
        assertTrue(sheet, sheet.contains("<v>403</v>") && sheet.contains("Paula Patterson") && !sheet.contains("<v>401</v>"));

        CsmUi.pick(AppHost.field(AppHost.page(), "reportCombo"), "Visits dashboard");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Create report") instanceof TableauEmbeddedPage);
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Visits dashboard"));
        assertTrue(AppHost.page() instanceof TableauEmbeddedPage);

        // In user management she grants herself reporting for MetroCare too: the report page offers it from then on.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("Reports"), 300);
        CsmUi.press(Ticketing.USER_MANAGEMENT);
        AppHost.waitFor(() -> AppHost.view("agent@example.com") != null, 300);
        AppHost.clickText("agent@example.com");
        AppHost.idle();
        CsmUi.press(CommonInfo.ADD);
        AppHost.tapCell(11, "Grant");
        CsmUi.pickItem("REPORTING_AGENT");
        AppHost.tapCell(11, "Company Name");
        CsmUi.pickItem("MetroCare(12)");
        CsmUi.press(CommonInfo.SAVE);
        AppHost.idle();
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("Reports"), 300);
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Reports") instanceof InsurersReportPage);
        CsmUi.pick(AppHost.field(AppHost.page(), "companyCombo"), "MetroCare");
    }

    /** The first sheet of the workbook at this address, as a browser downloads it. */
    private static String sheet(String url) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new URL(url).openStream())) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("xl/worksheets/sheet1.xml")) return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError("no sheet in " + url);
    }
}

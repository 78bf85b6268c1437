package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belverex.accounts.AccountsUi;
import com.belverex.assistance.history.AssistanceHistoryPage;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 71: a partner creates a customer's policy for two persons, then opens the policy history from the assistance
 * page, which lists the policies created in its date range (the last 30 days), and downloads its report.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistanceHistoryJobTest {

    @Test
    public void partnerSeesPolicyHistoryAndExportsIt() throws Exception {
        InsuranceUi.signIn("partner@example.com", "Partner123!");
        InsuranceUi.press("Assistance page");
        InsuranceUi.createPolicy("TRV-616161", "nils@example.com", "Nils Berg", "Greta Berg");
        InsuranceUi.press("Go to Home screen");
        AppHost.waitFor(() -> AppHost.texts().contains("History"), 300);

        InsuranceUi.press("History");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AssistanceHistoryPage);
        Grid<?> grid = AppHost.field(AppHost.page(), "history");
        // One row per covered person: two on TRV-200311, one on TRV-200312, two on the new TRV-616161; TRV-100201,
        // created 60 days ago, is before the range.
        assertEquals(5, grid.getRowsAfterFilter().size());
        // Each drawn row names its company, TravelSure, in the Company column.
        assertEquals(AppHost.texts().toString(), 5, java.util.Collections.frequency(AppHost.texts(), "TravelSure"));

        AppHost.click(AccountsUi.byId("topnavexportpolicyreportbutton"));
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().contains("/api/v2/policies/download.xlsx"));
        // The spreadsheet that downloads holds the grid's rows under its header, e.g. Ana Ruiz of TRV-200311 and the
        // new policy's persons, made by the partner.
        String sheet = "";
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.net.URL(opened.getDataString()).openStream())) {
            for (java.util.zip.ZipEntry part; (part = zip.getNextEntry()) != null; ) {
                if (part.getName().equals("xl/worksheets/sheet1.xml")) sheet = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        assertEquals(sheet, 1 + 5, sheet.split("<row ").length - 1);
        assertTrue(sheet, sheet.contains("<t>TRV-200311</t>") && sheet.contains("<t>Ana</t>"));
        assertTrue(sheet, sheet.contains("<t>Greta</t>") && sheet.contains("<t>partner@example.com</t>"));
        assertFalse(sheet, sheet.contains("<t>TRV-100201</t>"));
        // Its Company column names the company as the grid does.
        assertEquals(sheet, 1 + 5, sheet.split("<t>TravelSure</t>").length);
    }
}

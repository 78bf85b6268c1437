package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.belverex.accounts.AccountsUi;
import com.belverex.assistance.history.AssistanceHistoryPage;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * A partner creates a customer's policy for two persons, then opens the policy history from the assistance
 * page, which lists the policies created in its date range (the last 30 days), and downloads its report; then widens
 * the range and finds one policy by its number on the grid's filter line.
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

        // The spreadsheet that downloads holds the grid's rows under its header, e.g. Ana Ruiz of TRV-200311 and the
        // new policy's persons, made by the partner.
        String sheet = export();
        assertEquals(sheet, 1 + 5, sheet.split("<row ").length - 1);
        assertTrue(sheet, sheet.contains("<t>TRV-200311</t>") && sheet.contains("<t>Ana</t>"));
        assertTrue(sheet, sheet.contains("<t>Greta</t>") && sheet.contains("<t>partner@example.com</t>"));
        assertFalse(sheet, sheet.contains("<t>TRV-100201</t>"));
        // Its Company column names the company as the grid does.
        assertEquals(sheet, 1 + 5, sheet.split("<t>TravelSure</t>").length);

        // The range widened on the filter line, from 40 days before its first day, lists TRV-100201 too (the page takes
        // a filter change to the server from 2 s after its rows came).
        AppHost.pass(2000);
        android.view.ViewGroup range = (android.view.ViewGroup) AppHost.filter("Date");
        LocalDate from = LocalDate.parse(((TextView) range.getChildAt(0)).getText()).minusDays(40);
        range.getChildAt(0).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("TRV-100201"), 300));
        assertEquals(from.toString(), ((TextView) range.getChildAt(0)).getText().toString());

        // A number typed in its filter finds that policy alone, in the grid and in the spreadsheet.
        AppHost.pass(2000);
        ((TextView) AppHost.filter("Number")).setText("trv-200311");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> !AppHost.texts().contains("TRV-100201"), 300));
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("Ana") && texts.contains("Mark") && !texts.contains("TRV-200312") && !texts.contains("Greta"));
        sheet = export();
        assertEquals(sheet, 1 + 2, sheet.split("<row ").length - 1);
        assertTrue(sheet, sheet.contains("<t>TRV-200311</t>") && sheet.contains("<t>Mark</t>") && !sheet.contains("<t>TRV-200312</t>"));
    }

    /** Presses the export button and answers the first sheet of the spreadsheet that downloads. */
    private static String export() throws Exception {
        AppHost.click(AccountsUi.byId("topnavexportpolicyreportbutton"));
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().contains("/api/v2/policies/download.xlsx"));
        String sheet = "";
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.net.URL(opened.getDataString()).openStream())) {
            for (java.util.zip.ZipEntry part; (part = zip.getNextEntry()) != null; ) {
                if (part.getName().equals("xl/worksheets/sheet1.xml")) sheet = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return sheet;
    }
}

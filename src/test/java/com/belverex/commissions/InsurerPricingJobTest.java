package com.belverex.commissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.commissions.history.InsurerPricingHistoryController;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The operations admin sees a later insurer's pricing, changes an insurer's invoice type with a reason, copies the pricing of another company, and the history lists the new revisions. */
@RunWith(RobolectricTestRunner.class)
public class InsurerPricingJobTest {

    @Test
    public void changePricingAndSeeHistory() throws Exception {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Commission Update") instanceof InsurerPricingController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        // A later insurer has its CURRENT pricing too: MetroCare's default row (12 flat, 6 %), then, through the check
        // of MetroCare's rows for unsaved changes, Alpina Assist's.
        CsmUi.pick(AppHost.field(view, "insuranceCompaniesCombo"), "MetroCare (12), local policy");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().containsAll(Arrays.asList("2026-10-20(v1, revision 4)", "Omar Reyes", "12.0", "6.0")), 300));
        assertEquals(1, shownGrid().getAllRows().size());
        CsmUi.pick(AppHost.field(view, "insuranceCompaniesCombo"), "Alpina Assist (14), travel policy");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().containsAll(Arrays.asList("2026-11-02(v1, revision 5)", "18.0", "9.0")), 300));
        CsmUi.pick(AppHost.field(view, "insuranceCompaniesCombo"), "TravelSure (7), travel policy");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Higher cap for the US"));
        Grid<?> grid = shownGrid();
        assertEquals(2, grid.getAllRows().size());

        // The US video row's Handling % is set to 7 in its popup: the grid shows 7, as typed (stored 0.07).
        AppHost.tapCell("5.0", "Handling %");
        AppHost.type(AppHost.field(view, "baseCommissionPercentage"), "7");
        BackOffice.press("Post");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("7.0"), 300));

        // A change without the mandatory update reason is refused: nothing is posted.
        CsmUi.pick(AppHost.field(view, "invoiceTypeCombo"), "COMBINE_SPLIT");
        BackOffice.press("Save");
        assertFalse(CsmUi.backend("/api/v2/insurer/7/pricing").contains("COMBINE_SPLIT"));

        AppHost.type(AppHost.field(AppHost.field(view, "updateReasonMemo"), "memo"), "Combined invoices from January");
        BackOffice.press("Save");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Data is saved."));
        String stored = CsmUi.backend("/api/v2/insurer/7/pricing");
        assertTrue(stored, stored.contains("\"reason\":\"Combined invoices from January\"") && stored.contains("COMBINE_SPLIT"));
        assertEquals(stored, 1, stored.split("\"CURRENT\"").length - 1);
        // A saved row comes back with its own id: edited again (Fee Flat 15 to 16), it replaces itself.
        AppHost.tapCell("15.0", "Fee Flat");
        AppHost.type(AppHost.field(view, "baseFeeFlat"), "16");
        BackOffice.press("Post");
        assertEquals(2, shownGrid().getAllRows().size());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("16.0") && !AppHost.texts().contains("15.0"));

        // Copy the common pricing (company 0) over TravelSure's rows: the reason is filled in, one save stores it.
        BackOffice.press("Copy from");
        Object dialogCombo = null;
        for (View shown : AccountsUi.shown()) if (shown instanceof StringComboField) dialogCombo = shown;
        CsmUi.pick(dialogCombo, "Private (0), travel policy");
        BackOffice.press("Copy");
        BackOffice.press("Save");
        stored = CsmUi.backend("/api/v2/insurer/7/pricing");
        assertTrue(stored, stored.contains("Copied from Private (0), travel policy") && stored.contains("\"baseFeeFlat\":20"));
        assertEquals(stored, 1, stored.split("\"CURRENT\"").length - 1);

        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("History") instanceof InsurerPricingHistoryController);
        AppHost.pass(1000);   // the page's slide-in ends, the revisions come in
        AppHost.idle();
        assertEquals(4, shownGrid().getAllRows().size());
        // Each revision names who made it: Omar Reyes, user 106.
        assertEquals(AppHost.texts().toString(), 4, AppHost.texts().stream().filter("Omar Reyes"::equals).count());

        // Back on the pricing page, one more saved change makes a fifth revision: the history, opened again, lists it.
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Cancel") instanceof InsurerPricingController);
        CsmUi.pick(AppHost.field(view, "invoiceTypeCombo"), "COMBINE_SUM");
        AppHost.type(AppHost.field(AppHost.field(view, "updateReasonMemo"), "memo"), "Summed invoices from March");
        BackOffice.press("Save");
        stored = CsmUi.backend("/api/v2/insurer/7/pricing");
        assertTrue(stored, stored.contains("Summed invoices from March"));
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("History") instanceof InsurerPricingHistoryController);
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> shownGrid().getAllRows().size() == 5, 1000));
    }

    private static Grid<?> shownGrid() {
        for (View view : AccountsUi.shown()) if (view instanceof Grid) return (Grid<?>) view;
        throw new AssertionError("no grid shown: " + AppHost.texts());
    }
}

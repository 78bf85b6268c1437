package com.belverex.dataentry.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belverex.csm.CsmUi;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.RecruitmentStatus;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 74: a data-entry user browses the aggregators grid from the launcher and creates a new aggregator; saving
 * without its name is refused first. The saved one is then listed in the grid, and a listed one opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatorsJobTest {

    @Test
    public void browsesAggregatorsAndCreatesOne() throws Exception {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("View Aggregators") instanceof AggregatorTable);
        Grid<?> grid = AppHost.field(AppHost.page(), "grid");
        assertEquals(2, grid.getAllRows().size());

        AggregatorPage page = (AggregatorPage) BackOffice.open("New");
        AppHost.click(AppHost.field(AppHost.field(page, "countrySelect"), "editButton"));
        AppHost.clickText("USA");
        AppHost.clickText("France");
        CsmUi.pick(AppHost.field(page, "localeCombo"), "en_US");
        CsmUi.pick(AppHost.field(AppHost.field(page, "paymentComponent"), "comboCurrency"), "US Dollar");
        CsmUi.pick(AppHost.field(AppHost.field(page, "recruitmentComponent"), "recruitmentStatusCombo"),
                XVL.formatter.format(RecruitmentStatus.READY_FOR_UPLOAD));
        List<?> contacts = AppHost.field(AppHost.field(page, "contactComponent"), "singleContactEditors");
        AppHost.type(AppHost.field(contacts.get(0), "emailEditor"), "desk@lakeside-care.example");

        // Without a name nothing is saved.
        AppHost.click(AppHost.field(page, "save"));
        try {
            CsmUi.backend("/api/v2/aggregators/23");
            fail("saved without a name");
        } catch (java.io.FileNotFoundException expected) {
            // not stored
        }

        AppHost.type(AppHost.field(page, "name"), "Lakeside Care Partners");
        AppHost.click(AppHost.field(page, "save"));
        String stored = CsmUi.backend("/api/v2/aggregators/23");
        assertTrue(stored, stored.contains("Lakeside Care Partners") && stored.contains("desk@lakeside-care.example") && stored.contains("\"US\"") && stored.contains("\"FR\""));

        // Back on the grid the saved aggregator is listed; Harbor Clinics opens with its office hours and locations.
        BackOffice.press("Ok");
        AppHost.click(AppHost.field(AppHost.field(AppHost.page(), "topNavigationBar"), "topNavBack"));
        Grid<AggregatorLine> rows = AppHost.field(AppHost.page(), "grid");
        assertTrue(AppHost.waitFor(() -> rows.getAllRows().stream().anyMatch(r -> r.getName().equals("Lakeside Care Partners")), 300));
        AppHost.doubleTap("Harbor Clinics Group");
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Clinic: Lakeview Skin Clinic"), 300));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("9:00 AM - 6:00 PM"));
    }
}

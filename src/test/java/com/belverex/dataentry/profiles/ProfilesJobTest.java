/*
 * Signs in to the back office, opens View Profiles and narrows it to the USA. It reads the doctor
 * names from the grid's rows, then narrows to one doctor through the Name filter and clears it
 * again. Ticking profiles switches the SAVE_PUBLISH button on or off, and a bulk publish is
 * checked against the backend's per-country grid data. It then goes back to the launcher, opens an
 * aggregator and checks that its Profiles list holds only that aggregator's doctors.
 */
package com.belverex.dataentry.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.dataentry.profiles.rows.ViewProfileRow;
import com.belverex.dataentry.profiles.views.ProfileTableButton;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-entry user lists the doctor profiles of a country, finds one by name on the grid's filter line and
 * publishes two unpublished ones at once; then those of an aggregator, from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesJobTest {

    @Test
    public void filterByCountryAndPublishInBulk() throws Exception {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("View Profiles") instanceof ProfileTableController);
        Object view = AppHost.field(AppHost.page(), "view");
        CsmUi.pick(AppHost.field(view, "countryFilter"), "USA");
        // The country pick reloads the grid; passing time and idling lets that reload finish
        // before the rows are read.
        AppHost.pass(1500);
        AppHost.idle();
        // The view is fetched again after the reload, so the grid is read from the view the page
        // holds now.
        view = AppHost.field(AppHost.page(), "view");
        Grid<ViewProfileRow> grid = AppHost.field(view, "viewGrid");
        List<String> names = new ArrayList<>();
        for (ViewProfileRow row : grid.getAllRows()) names.add(row.getName());
        // Two US doctors must be listed and the French one must not be.
        assertTrue(names.toString(), names.contains("Olivia Brandt") && names.contains("Ken Watanabe") && !names.contains("Claire Martin"));
        // A name typed in its filter shows that doctor alone; cleared, all are back.
        ((TextView) AppHost.filter("Name")).setText("olivia");
        // The name filter does not apply at once, so the test waits up to 300 for Ken Watanabe to
        // drop out of the shown texts.
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> !AppHost.texts().contains("Ken Watanabe"), 300));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Olivia Brandt"));
        ((TextView) AppHost.filter("Name")).setText("");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Ken Watanabe"), 300));

        // Only the published profile selected: there is nothing to publish, the button stays disabled.
        AppHost.tick("Daniel Hart");
        // Time passes so the selection reaches the button before its disabled flag is read.
        AppHost.pass(700);
        assertTrue((Boolean) AppHost.field(ProfileTableButton.SAVE_PUBLISH.getButton(), "isDisabled"));

        // Daniel Hart is ticked a second time before the two unpublished doctors are ticked, and
        // with those selected the button enables.
        AppHost.tick("Daniel Hart");
        AppHost.tick("Olivia Brandt");
        AppHost.tick("Ken Watanabe");
        AppHost.pass(700);
        assertFalse((Boolean) AppHost.field(ProfileTableButton.SAVE_PUBLISH.getButton(), "isDisabled"));
        AppHost.click(ProfileTableButton.SAVE_PUBLISH.getButton());
        String stored = CsmUi.backend("/api/v2/profiles/for-grid/US");
        // After the publish, the US grid data holds no unpublished profile, while the French data
        // still does, so rows of the other country are left alone.
        assertFalse(stored, stored.contains("\"published\":false"));
        assertTrue(stored, CsmUi.backend("/api/v2/profiles/for-grid/FR").contains("\"published\":false"));

        // An aggregator's "Profiles" button lists the doctors under it, titled with its name.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("View Aggregators"), 300);
        BackOffice.open("View Aggregators");
        AppHost.doubleTap("Harbor Clinics Group");
        // The aggregator page's Profiles button stays disabled until the page is ready, so the
        // test waits for it before opening the list.
        AppHost.waitFor(() -> AppHost.page() instanceof AggregatorPage && !((Button) AppHost.field(AppHost.page(), "profilesButton")).getDisabled(), 300);
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Profiles") instanceof ProfileTableController);
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Ken Watanabe") && AppHost.texts().contains("Harbor Clinics Group"), 300));
        Grid<ViewProfileRow> byAggregator = AppHost.field(AppHost.field(AppHost.page(), "view"), "viewGrid");
        names.clear();
        for (ViewProfileRow row : byAggregator.getAllRows()) names.add(row.getName());
        // The list must hold exactly one doctor, the only one under this aggregator.
        assertEquals(List.of("Ken Watanabe"), names);
    }
}

package com.belverex.dataentry.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.dataentry.profile.ProfilePage;
import com.belverex.dataentry.profiles.ProfileTableController;
import com.belverex.dataentry.profiles.views.ProfileTableButton;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.RecruitmentStatus;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A data-entry user browses the aggregators grid from the launcher and creates a new aggregator; saving
 * without its name is refused first. A new profile is put under the saved one, which is then listed in the grid, and
 * a listed one opens; an edit of its comments alone enables Save. A new doctor saved under the new aggregator is listed
 * under it.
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

        // Its profiles list has none yet; a new doctor's profile made there is put under it, from the stored aggregators.
        BackOffice.press("Ok");
        AppHost.waitFor(() -> AppHost.page() instanceof AggregatorPage && !((Button) AppHost.field(AppHost.page(), "profilesButton")).getDisabled(), 300);
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Profiles") instanceof ProfileTableController);
        AppHost.click(ProfileTableButton.ADD.getButton());
        assertTrue(AppHost.waitFor(() -> profilePage() != null && ((Combo) AppHost.field(profilePage(), "comboAggregator")).getValue() == 23, 300));
        // Dr. Amelie Roux, saved there, gets her own id and is then listed under it.
        CsmUi.pick(AppHost.field(profilePage(), "comboPrefix"), "Dr.");
        CsmUi.pick(AppHost.field(profilePage(), "comboGender"), "Female");
        AppHost.type(AppHost.field(profilePage(), "firstName"), "Amelie");
        AppHost.type(AppHost.field(profilePage(), "lastName"), "Roux");
        BackOffice.press("Save");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("The data was saved successfully"), 300));
        BackOffice.press("Ok");
        assertTrue(CsmUi.backend("/api/v2/profiles/15").contains("\"lastName\":\"Roux\""));
        AppHost.click(AccountsUi.byId("closebutton"));
        AppHost.click(AccountsUi.byId("top-nav-back"));

        // On the grid (from the launcher) the saved aggregator is listed, with her in its profiles list.
        AppHost.waitFor(() -> BackOffice.labels().contains("View Aggregators"), 300);
        BackOffice.open("View Aggregators");
        Grid<AggregatorLine> rows = AppHost.field(AppHost.page(), "grid");
        assertTrue(AppHost.waitFor(() -> rows.getAllRows().stream().anyMatch(r -> r.getName().equals("Lakeside Care Partners")), 300));
        AppHost.doubleTap("Lakeside Care Partners");
        AppHost.waitFor(() -> AppHost.page() instanceof AggregatorPage && !((Button) AppHost.field(AppHost.page(), "profilesButton")).getDisabled(), 300);
        BackOffice.open("Profiles");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Amelie Roux"), 300));
        AppHost.click(AccountsUi.byId("top-nav-back"));

        // Harbor Clinics opens with its office hours and locations.
        AppHost.waitFor(() -> BackOffice.labels().contains("View Aggregators"), 300);
        BackOffice.open("View Aggregators");
        AppHost.doubleTap("Harbor Clinics Group");
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Clinic: Lakeview Skin Clinic"), 300));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("9:00 AM - 6:00 PM"));
        // Its office's editor shows the stored state.
        AppHost.click(AccountsUi.byId("editbutton-clinic-visit-33"));
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Illinois"), 300));
        BackOffice.press("Cancel");

        // Typing only in its comments enables Save; ops enters data for the USA and France, so Harbor (Spain) is refused.
        AggregatorPage harbor = (AggregatorPage) AppHost.page();
        Button save = AppHost.field(harbor, "save");
        assertTrue(save.getDisabled());
        AppHost.type(AppHost.field(harbor, "comments"), "Call before noon");
        assertFalse(save.getDisabled());
        AppHost.click(save);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("You do not have permission to place Aggregator in Spain"));
        assertFalse(CsmUi.backend("/api/v2/aggregators/21").contains("Call before noon"));
    }

    /** The profile page shown in the profiles list's dialog, or null. */
    private static ProfilePage profilePage() {
        for (View view : AccountsUi.shown()) if (view instanceof ProfilePage) return (ProfilePage) view;
        return null;
    }
}

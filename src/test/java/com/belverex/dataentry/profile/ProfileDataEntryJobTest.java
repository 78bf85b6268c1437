package com.belverex.dataentry.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.dataentry.location.LocationPage;
import com.belverex.dataentry.profiles.ProfileTableController;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Radio;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-entry user opens a doctor's profile from the profile list and edits it; an empty last name is refused
 * first; after the save the profile shows again. Another doctor's profile opens with her office, which takes OK with
 * its stored state, and is saved after an e-mail is typed; Dr. Hart's opens with the office the profile list shows for
 * him, whose total fee is the doctor fee times the commission's factor, and which is edited and saved likewise; the
 * aggregator list is not repeated by the saves, and the profile list then shows his saved office and fee. Claire Martin's
 * last name alone is edited and saved: her row in the list changes its name only.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDataEntryJobTest {

    @Test
    public void editDoctorProfile() throws Exception {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("View Profiles") instanceof ProfileTableController);
        CsmUi.pick(AppHost.field(AppHost.field(AppHost.page(), "view"), "countryFilter"), "USA");
        AppHost.pass(1500);
        AppHost.idle();
        AppHost.doubleTap("Ken Watanabe");
        AppHost.waitFor(() -> AppHost.page() instanceof ProfilePage && AppHost.texts().contains("ken.watanabe@lakeview.example"), 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ProfilePage);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("ken.watanabe@lakeview.example"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Clinic: Lakeview Skin Clinic"));   // his office, under his aggregator's
        // His office has its edit button (an icon): it opens the office in the location editor.
        AppHost.click(AccountsUi.byId("editbutton-clinic-visit-33"));
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AccountsUi.shown().stream().anyMatch(v -> v instanceof LocationPage), 300));
        assertEquals("Lakeview Skin Clinic", ((Edit) AccountsUi.byId("location-clinic-name")).getValue());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Illinois"));   // its stored state
        BackOffice.press("Cancel");
        // Set status opens with Enable chosen, as his enabled profile stands.
        AppHost.click(AccountsUi.byId("set-profile-status"));
        assertTrue(((Radio) AccountsUi.byId("enable-profile")).isChecked());
        AppHost.click(AccountsUi.byId("cancel-status"));

        AppHost.type(AppHost.field(AppHost.page(), "lastName"), "");
        BackOffice.press("Save");
        assertEquals("Watanabe", new org.json.JSONObject(CsmUi.backend("/api/v2/profiles/13")).getJSONObject("lastRevision").optString("lastName"));

        AppHost.type(AppHost.field(AppHost.page(), "lastName"), "Watanabe");
        AppHost.type(AppHost.field(AppHost.page(), "subTitle"), "Skin checks, acne and mole mapping");
        BackOffice.press("Save");
        String stored = CsmUi.backend("/api/v2/profiles/13");
        assertTrue(stored, stored.contains("Skin checks, acne and mole mapping") && stored.contains("Lakeview Skin Clinic") && stored.contains("09:00-13:00,14:00-18:00"));
        // Ok after "The data was saved successfully" reloads the saved profile.
        BackOffice.press("Ok");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.page() instanceof ProfilePage
                && AppHost.texts().contains("Skin checks, acne and mole mapping"), 300));

        // Olivia Brandt's profile opens with her own office; its editor takes OK with the stored state.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> AppHost.page() instanceof ProfileTableController && AppHost.view("Olivia Brandt") != null, 300);
        AppHost.doubleTap("Olivia Brandt");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.page() instanceof ProfilePage
                && AppHost.texts().contains("Clinic: Brandt Orthopedics"), 300));
        AppHost.click(AccountsUi.byId("editbutton-clinic-visit-32"));
        type("location-clinic-name", "Brandt Orthopedics Hudson");
        BackOffice.press("Ok");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AccountsUi.shown().stream().noneMatch(v -> v instanceof LocationPage), 300));

        // Saved after typing her e-mail.
        type("-email-editor", "olivia@brandt-ortho.example");
        BackOffice.press("Save");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("The data was saved successfully"), 300));
        stored = CsmUi.backend("/api/v2/profiles/12");
        assertTrue(stored, stored.contains("olivia@brandt-ortho.example") && stored.contains("Brandt Orthopedics Hudson") && stored.contains("NEW_YORK"));
        BackOffice.press("Ok");
        AppHost.waitFor(() -> AppHost.texts().contains("olivia@brandt-ortho.example"), 300);

        // Daniel Hart's profile opens with the office the list shows for him; it is edited and saved.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> AppHost.page() instanceof ProfileTableController && AppHost.view("Daniel Hart") != null, 300);
        AppHost.doubleTap("Daniel Hart");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.page() instanceof ProfilePage
                && AppHost.texts().contains("Clinic: Main Street Clinic"), 300));
        AppHost.click(AccountsUi.byId("editbutton-clinic-visit-31"));
        assertEquals("Main Street Clinic", ((Edit) AccountsUi.byId("location-clinic-name")).getValue());
        // The total is the doctor fee times the commission's fee factor, 1.2: 150.00 gives 180.00, 165 gives 198.00.
        assertEquals("180.00", ((Edit) AccountsUi.byId("clinic-working-hours-total-fee")).getValue());
        type("-working-hours-doctor-fee", "165");
        assertEquals("198.00", ((Edit) AccountsUi.byId("clinic-working-hours-total-fee")).getValue());
        type("location-clinic-name", "Main Street Clinic Midtown");
        BackOffice.press("Ok");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AccountsUi.shown().stream().noneMatch(v -> v instanceof LocationPage), 300));
        type("-email-editor", "daniel@hart-practice.example");
        BackOffice.press("Save");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("The data was saved successfully"), 300));
        stored = CsmUi.backend("/api/v2/profiles/11");
        assertTrue(stored, stored.contains("Main Street Clinic Midtown") && stored.contains("W 45th St") && stored.contains("NEW_YORK"));
        BackOffice.press("Ok");

        // After the saves, the aggregator list holds each aggregator once.
        AppHost.waitFor(() -> AppHost.texts().contains("Clinic: Main Street Clinic Midtown"), 300);
        AppHost.clickText("Not Aggregator");
        android.widget.ListAdapter items = ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getListView().getAdapter();
        int harbor = 0;
        for (int i = 0; i < items.getCount(); i++) if ("Harbor Clinics Group".equals(String.valueOf(items.getItem(i)))) harbor++;
        assertEquals(1, harbor);

        // Back on the profile list, his row shows the saved office and fee.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.page() instanceof ProfileTableController
                && AppHost.texts().contains("Clinic - Main Street Clinic Midtown") && AppHost.texts().contains("165.0"), 300));

        // Claire Martin's last name alone edited and saved: her row changes its name only (App use, office, languages stay).
        CsmUi.pick(AppHost.field(AppHost.field(AppHost.page(), "view"), "countryFilter"), "France");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.view("Claire Martin") != null, 300));
        List<String> before = line("Claire Martin");
        AppHost.doubleTap("Claire Martin");
        AppHost.waitFor(() -> AppHost.page() instanceof ProfilePage && AppHost.texts().contains("claire.martin@cabinet-martin.example"), 300);
        AppHost.type(AppHost.field(AppHost.page(), "lastName"), "Durand");
        BackOffice.press("Save");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("The data was saved successfully"), 300));
        BackOffice.press("Ok");
        AppHost.click(AccountsUi.byId("top-nav-back"));
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.page() instanceof ProfileTableController && AppHost.view("Claire Durand") != null, 300));
        before.set(before.indexOf("Claire Martin"), "Claire Durand");
        assertEquals(before, line("Claire Durand"));
    }

    /** The texts of the cells on the shown grid line that reads the text. */
    private static List<String> line(String text) {
        android.view.ViewGroup line = (android.view.ViewGroup) AppHost.view(text).getParent();
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < line.getChildCount(); i++) {
            if (line.getChildAt(i) instanceof android.widget.TextView) cells.add(String.valueOf(((android.widget.TextView) line.getChildAt(i)).getText()));
        }
        return cells;
    }

    /** Types into the last shown edit whose identifier ends so, through its Android widget, as a person does. */
    private static void type(String identifierEnd, String text) {
        com.zenrarex.xvl.View edit = null;
        for (com.zenrarex.xvl.View view : AccountsUi.shown()) {
            if (view instanceof Edit && view.getIdentifier() != null && view.getIdentifier().endsWith(identifierEnd)) edit = view;
        }
        ((android.widget.TextView) AppHost.field(edit, "widget")).setText(text);
        AppHost.idle();
    }
}

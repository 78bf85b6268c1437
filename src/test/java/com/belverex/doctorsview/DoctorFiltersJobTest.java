/*
 * Walks a guest from the home's location search to a filtered doctor list. The Midtown place is
 * chosen before the list link is followed. The filter page then shows counts per gender and a
 * result count. Picking the gender with zero doctors turns the count into "No results". The
 * show-results button leads back to the list, which then has no doctor and shows the empty-list
 * message.
 */
package com.belverex.doctorsview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.doctorsview.filterview.FilterController;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A guest in Midtown lists the general doctors, opens the filters from the list's filter button and asks for
 * female doctors only; the filters count no results for that (the harmless mistake), and the list then shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorFiltersJobTest {

    @Test
    public void guestFiltersDoctorsByGender() {
        AppHost.start("home");
        SearchDoctorViewImpl search = null;
        // Keeps the last SearchDoctorViewImpl among the shown views; if none is shown, search
        // stays null and the next line fails.
        for (View view : AccountsUi.shown()) if (view instanceof SearchDoctorViewImpl) search = (SearchDoctorViewImpl) view;
        AppHost.type(AppHost.field(search, "locationEditor"), "Midtown");
        // Waits 600 ms, past the half-second delay before places are asked for, then lets the
        // posted work run so the predicted places are listed and can be clicked.
        AppHost.pass(600);
        AppHost.idle();
        AppHost.clickText("Midtown Manhattan, New York, NY, USA");
        AppHost.page().hyperlink("doctors&category=GENERAL&types=home-clinic");
        AppHost.waitFor(() -> AppHost.texts().contains("Dr. Daniel Hart"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart"));

        AppHost.click(AccountsUi.byId("doctor-list-filter"));
        AppHost.waitFor(() -> AppHost.page() instanceof FilterController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof FilterController);
        // One male, zero female and one result in all, so Dr. Daniel Hart is the only doctor the
        // unfiltered list holds.
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(java.util.List.of("Male (1)", "Female (0)", "1 results")));
        AppHost.clickText("Female (0)");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("No results"));

        AppHost.click(AccountsUi.byId("show-results"));
        AppHost.waitFor(() -> AppHost.page() instanceof DoctorsListController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof DoctorsListController);
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(
                "We cannot find any doctors matching the criteria you selected. Please adjust your filter settings and try again."));
    }
}

package com.belverex.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.doctors.walkinview.WalkInController;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A doctor opens the walk-in page from the bottom menu, picks the patient's coverage (TravelSure); the
 * doctor's one clinic is chosen for him, the server confirms walk-in there, and the QR code is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkInJobTest {

    @Test
    public void doctorShowsWalkInQrCode() throws Exception {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        // The doctor's appointments page has no bottom menu; his account page has.
        AppHost.page().hyperlink("account-edit");
        AppHost.waitFor(() -> AppHost.view("Walk-in") != null, 300);
        AppHost.clickText("Walk-in");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof WalkInController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Select the patient's coverage"));

        CoverageButtonField travelSure = null;
        for (View view : AccountsUi.shown()) if (view instanceof CoverageButtonField) travelSure = (CoverageButtonField) view;
        AppHost.click(travelSure);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("The QR code is ready"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Ask the patient to scan the code and follow the instructions on their app."));
        // The patient's phone scans it: the app's link to book with him for TravelSure (7) at his one clinic, Midtown Travel Clinic (31).
        String link = AccountsUi.scan(AppHost.field(AppHost.field(AppHost.page(), "view"), "qrCodeImage"));
        assertEquals("https://app.example.com/#direct-clinic&doctor=11&location=31&company=7", link);
    }
}

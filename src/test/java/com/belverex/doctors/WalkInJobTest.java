package com.belverex.doctors;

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
 * Job 36: a doctor opens the walk-in page from the bottom menu, picks the patient's coverage (TravelSure); the
 * doctor's one clinic is chosen for him, the server confirms walk-in there, and the QR code is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkInJobTest {

    @Test
    public void doctorShowsWalkInQrCode() {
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
        // Its QR image is the server's, for TravelSure (7) at the doctor's one clinic, Midtown Travel Clinic (31).
        String qr = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "view"), "qrCodeImage"), "lastURL");
        assertTrue(qr, qr.contains("/api/v2/file/insurers/7/walk-in-qr-code?locationId=31&"));
    }
}

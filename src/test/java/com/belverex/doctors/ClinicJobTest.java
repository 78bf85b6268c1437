package com.belverex.doctors;

import static org.junit.Assert.assertTrue;

import com.belverex.doctors.clinics.ClinicPageController;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A patient at her insurer's place opens a clinic's page (the link a clinic card builds): its name, working
 * hours, address and how long the way there takes by car, on foot and by bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicJobTest {

    @Test
    public void patientViewsClinic() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.page().hyperlink("clinic-profile&doctor-id=11&clinic-id=31");
        AppHost.pass(1000);
        AppHost.waitFor(() -> AppHost.texts().stream().anyMatch(text -> text.startsWith("Distance")), 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ClinicPageController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Midtown Travel Clinic"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Working hours"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("W 45th St"));
        // From the insurer's place in Lower Manhattan, the stand-in's travel times in seconds.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Distance: \uD83D\uDE97 14 min \uD83D\uDEB6 1 h 21 min \uD83D\uDE8C 22 min"));
    }
}

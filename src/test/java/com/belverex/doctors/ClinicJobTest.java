package com.belverex.doctors;

import static org.junit.Assert.assertTrue;

import com.belverex.doctors.clinics.ClinicPageController;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 35: a clinic's page (the link a clinic card builds): its name, working hours and address. */
@RunWith(RobolectricTestRunner.class)
public class ClinicJobTest {

    @Test
    public void guestViewsClinic() {
        AppHost.start("clinic-profile&doctor-id=11&clinic-id=31");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ClinicPageController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Midtown Travel Clinic"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Working hours"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("W 45th St"));
    }
}

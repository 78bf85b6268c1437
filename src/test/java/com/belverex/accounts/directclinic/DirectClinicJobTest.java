package com.belverex.accounts.directclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.data.UserDetails;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A guest opens a clinic's direct link to Dr. Brandt; the app welcomes them and asks them to log in; the
 * patient is told that she already has a visit at another location, goes on, confirms her details and the visit is
 * requested from the clinic. Her insurer's logo shows meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectClinicJobTest {

    @Test
    public void patientBooksThroughDirectClinicLink() {
        AppHost.start("direct-clinic&doctor=12&location=33&company=7");
        AppHost.pass(2500);
        AccountsUi.settle();
        assertEquals("login", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Welcome to Brandt Orthopedics"));
        AppHost.clickText("Continue");

        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.pass(1500);
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson already has a scheduled visit in another location of this clinic."));

        // Her insurer's logo shows in the header, from the server's assets.
        assertEquals("[travelsure-dark.png]", AccountsUi.assets().toString());
        InsuranceUi.press("Please click here to continue");
        AccountsUi.settle();
        assertEquals("add-patient", AppHost.page().getPageURLPrefix());
        // Without a description of the problem the page keeps her there (the harmless mistake).
        InsuranceUi.press("Continue");
        assertEquals("add-patient", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("This field is required"));

        Object view = AppHost.field(AppHost.page(), "view");
        AppHost.type(AppHost.field(AppHost.field(view, "detailsNotes"), "memo"), "Knee pain after a fall.");
        InsuranceUi.press("Continue");
        AppHost.pass(1500);
        AccountsUi.settle();
        assertEquals("details", AppHost.page().getPageURLPrefix());
        assertTrue(UserDetails.appointments().stream().anyMatch(a -> a.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT
                && a.getProfileId() == 12 && a.getLocationId() == 33 && "Knee pain after a fall.".equals(a.getNotes())));
    }
}

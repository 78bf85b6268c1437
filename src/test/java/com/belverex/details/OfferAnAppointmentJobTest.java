package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor offers his patient of visit 401 another appointment; the offer is saved and opens. */
@RunWith(RobolectricTestRunner.class)
public class OfferAnAppointmentJobTest {

    @Test
    public void doctorOffersAnotherAppointment() {
        BookingUi.signIn("doctor@example.com", "Doctor123!");
        // A malformed link (no number for the id) leaves for home (his appointments).
        assertEquals("appointments", BookingUi.follow("offer-an-appointment&id=x").getPageURLPrefix());

        BookingUi.follow("offer-an-appointment&id=401");
        AppHost.pass(1500);
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Offer another appointment to Paula Patterson"));
        // The page proposes a time 30 minutes from now; the offer is saved at it.
        String date = AppHost.texts().get(AppHost.texts().indexOf("Date") + 1);
        String time = AppHost.texts().get(AppHost.texts().indexOf("Time") + 1);
        View approve = null;
        for (View view : BookingUi.shown()) if (view.getClass().getSimpleName().equals("ButtonField")) approve = view;
        AppHost.click(approve);
        AppHost.waitFor(() -> "details".equals(AppHost.page().getPageURLPrefix()), 1000);
        assertEquals(AppHost.texts().toString(), "details", AppHost.page().getPageURLPrefix());

        // Saved on the back end: the token read after the save holds a new offer to the same patient.
        AppointmentGetDto offer = null;
        for (AppointmentGetDto appointment : UserDetails.appointments()) if (appointment.getStatus() == Status.CS_OFFER) offer = appointment;
        assertNotEquals(401, offer.getAppointmentId());
        assertEquals(201, offer.getPatientId());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("#" + offer.getAppointmentId() + ": Paula Patterson"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(t -> t.endsWith(date + " at " + time + " (local time)")));
    }
}

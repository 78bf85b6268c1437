package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient opens an appointment from her list and sees its details, charges and notes. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDetailsJobTest {

    @Test
    public void patientOpensAppointmentDetails() {
        BookingUi.signIn("patient@example.com", "Patient123!");
        assertEquals("appointments", BookingUi.follow("appointments").getPageURLPrefix());

        // An appointment that isn't hers (an unknown id) does not open; the app leaves for home.
        assertEquals("home", BookingUi.follow("details&id=999").getPageURLPrefix());

        // Her appointment card's "More info" links here.
        BookingUi.follow("details&id=401");
        // The notes come in a call of their own.
        AppHost.waitFor(() -> AppHost.texts().contains("Please bring your passport and your TravelSure policy number."), 1000);
        assertEquals("details", AppHost.page().getPageURLPrefix());
        String texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("#401: Paula Patterson"));
        assertTrue(texts, texts.contains("$150.00"));
        assertTrue(texts, texts.contains("Please bring your passport and your TravelSure policy number."));
    }
}

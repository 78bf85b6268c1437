package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After her visit the patient rates the doctor, then the app, sees the thank-you page and the back end holds both reviews. */
@RunWith(RobolectricTestRunner.class)
public class RateDoctorJobTest {

    @Test
    public void patientRatesDoctorThenApp() throws Exception {
        BookingUi.signIn("patient@example.com", "Patient123!");
        // The visit card of her past visit links here.
        assertEquals("doctor-rate", BookingUi.follow("doctor-rate&id=410").getPageURLPrefix());

        // Next without a rating: the page asks for one and stays.
        BookingUi.press("Next");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(AppointmentInfo.RATING_IS_REQUIRED.local()));
        BookingUi.press(com.belverex.language.CommonInfo.OK.local());
        assertEquals("doctor-rate", AppHost.page().getPageURLPrefix());

        BookingUi.press("10");
        BookingUi.press("Next");
        assertEquals("rate-nps", AppHost.page().getPageURLPrefix());

        BookingUi.press("10");
        BookingUi.press("Submit");
        assertEquals("rate-result", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(AppointmentInfoV1.THANKS_FOR_RATE.local()));

        // The back end holds both reviews of visit 410, each with its mark.
        AppHost.idle();
        org.json.JSONArray events = new org.json.JSONArray(AppHost.stored("events.json"));
        for (String type : new String[] {"REVIEW", "APPLICATION_REVIEW"}) {
            boolean found = false;
            for (int i = 0; i < events.length(); i++) {
                org.json.JSONObject event = events.getJSONObject(i);
                found |= type.equals(event.optString("type")) && event.optInt("appointmentId") == 410 && event.optInt("amount") == 10;
            }
            assertTrue(type + " " + events, found);
        }
    }
}

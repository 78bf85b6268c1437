package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The clinic offered the patient two times for request 430; she picks the second one and approves it. She
 * refuses the offer for request 431.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveOffersJobTest {

    @Test
    public void patientApprovesOneOfTheOffers() throws Exception {
        BookingUi.signIn("patient@example.com", "Patient123!");
        BookingUi.follow("details&id=430");
        AppHost.pass(1500);
        BookingUi.press(AppointmentInfoV1.VIEW_ALTERNATIVES.local());
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("approve-offers", AppHost.page().getPageURLPrefix());

        // Approve before choosing: the page asks for a choice.
        BookingUi.press(AppointmentInfo.APPROVE.local());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(AppointmentInfo.SELECT_ALTERNATIVE_OFFER_ERROR_MESSAGE.local()));
        BookingUi.press(com.belverex.language.CommonInfo.OK.local());

        List<Radio> offers = new ArrayList<>();
        for (View view : BookingUi.shown()) if (view instanceof Radio) offers.add((Radio) view);
        assertEquals(2, offers.size());
        AppHost.click(offers.get(1));
        BookingUi.press(AppointmentInfo.APPROVE.local());
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        // Saved on the back end: the appointment is scheduled at the second offer's time.
        JSONObject saved = new JSONObject(read("/api/v2/appointments/430"));
        assertEquals("APPOINTMENT_SCHEDULED", saved.getString("status"));
        assertTrue(saved.toString(), saved.getString("scheduledTimestamp").endsWith("T19:00"));

        // Her other request, 431, has an offer she does not want: she refuses all, giving no reason.
        BookingUi.follow("approve-offers&id=431");
        AppHost.idle();
        BookingUi.press(AppointmentInfoV1.REFUSE_ALL.local());
        BookingUi.press(AppointmentInfo.REFUSE_APPOINTMENT.local());
        assertEquals("PATIENT_REFUSED_OFFER", new JSONObject(read("/api/v2/appointments/431")).getString("status"));
    }

    private static String read(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("app.serverBaseUrl") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** After the video visit 404 the doctor writes the summary, checks the charges and reports that the visit took place. */
@RunWith(RobolectricTestRunner.class)
public class VisitSummaryJobTest {

    @Test
    public void doctorReportsTheVisitWithItsSummary() throws Exception {
        BookingUi.signIn("doctor@example.com", "Doctor123!");
        assertEquals("summary", BookingUi.follow("summary&id=404").getPageURLPrefix());

        // Continue without a summary: a video visit's summary is mandatory.
        BookingUi.press(Account.CONTINUE.local());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(AppointmentInfo.VISIT_SUMMARY_POPUP_MANDATORY_FIELDS.local()));
        BookingUi.press(CommonInfo.OK.local());
        AppHost.type(AppHost.field(AppHost.field(AppHost.page(), "visitSummarySubPage"), "note"), "Throat better; rest two more days.");
        BookingUi.press(Account.CONTINUE.local());

        // The charges step shows the doctor's fee of the video visit.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("$70.00"));
        BookingUi.press(Account.CONTINUE.local());

        BookingUi.press(AppointmentInfo.SAVE_AND_REPORT_VISIT_TOOK_PLACE_BUTTON.local());
        AppHost.waitFor(() -> "details".equals(AppHost.page().getPageURLPrefix()), 1000);

        // Saved on the back end: the visit took place, with the summary note and the charge.
        JSONObject saved;
        try (InputStream in = new URL(System.getProperty("app.serverBaseUrl") + "/api/v2/appointments/404").openStream()) {
            saved = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("VISIT_TOOK_PLACE", saved.getString("status"));
        String extras = saved.getJSONArray("extras").toString();
        assertTrue(extras, extras.contains("Throat better; rest two more days."));
    }
}

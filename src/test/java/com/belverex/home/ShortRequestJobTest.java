package com.belverex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belverex.accounts.AccountsUi;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The short free-text request; sent with nothing described (the harmless mistake), it is refused and stays.
 * Then the patient, near a general doctor, describes her problem, her phone and where she is, and sends it: a case,
 * its task and the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortRequestJobTest {

    @Test
    public void patientSendsShortRequest() throws Exception {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        // She tells the home where she is: Times Square, by the Midtown Travel Clinic (her insurer's doctors are those
        // within 50 m).
        SearchDoctorViewImpl search = null;
        for (View view : AccountsUi.shown()) if (view instanceof SearchDoctorViewImpl) search = (SearchDoctorViewImpl) view;
        AppHost.type(AppHost.field(search, "locationEditor"), "Times");
        for (int i = 0; i < 50 && AppHost.view("Times Square, New York, NY, USA") == null; i++) AppHost.pass(100);
        AppHost.clickText("Times Square, New York, NY, USA");
        AccountsUi.settle();
        AppHost.page().hyperlink(AppointmentShortRequest.PREFIX_SHORT_REQUEST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppHost.idle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AppointmentShortRequest);
        Object page = AppHost.page();

        AppHost.click(AppHost.field(page, "findDoctor"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Some details are missing or invalid. Please check the marked fields."));
        AppHost.clickText("Ok");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AppointmentShortRequest);

        AppHost.type(AppHost.field(page, "problemDescription"), "Sore throat and fever since yesterday.");
        AppHost.type(AppHost.field(AppHost.field(page, "phoneNumber"), "phoneNumberEdit"), "+15550101001");
        AppHost.type(AppHost.field(page, "patientLocation"), "Hotel lobby, West 47th Street");
        AppHost.click(AppHost.field(page, "findDoctor"));
        AppHost.pass(600);
        AppHost.idle();
        // Sent: the new case's task for customer support, and the message with the form's contents on that case.
        JSONObject task = new JSONArray(AppHost.stored("tasks.json")).getJSONObject(0);
        JSONArray messages = new JSONArray(AppHost.stored("messages.json"));
        JSONObject message = messages.getJSONObject(messages.length() - 1);
        assertEquals("ASAP_F2F_REQUEST", task.getString("type"));
        assertEquals(task.getInt("ticketCaseId"), message.getInt("caseId"));
        assertTrue(message.getString("body"), message.getString("body").contains("Sore throat and fever since yesterday."));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("We are processing your request."));
    }
}

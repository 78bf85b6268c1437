package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 89: an agent generates a guarantee of payment for the patient's clinic appointment. */
@RunWith(RobolectricTestRunner.class)
public class GenerateGopJobTest {

    @Test
    public void agentGeneratesAGop() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        // the GOP of the orthopedist's visit, from its own data
        openGop(410);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Olivia Brandt") && AppHost.texts().contains("brandt@example.com")
                && AppHost.texts().contains("220.00"));
        AppHost.click(CasesUi.button("Send GOP"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains(lastPassword()));
        AppHost.click(CasesUi.button("Download PDF"));

        openGop(401);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart") && !AppHost.texts().toString().contains("already generated"));
        AppHost.click(CasesUi.button("Send GOP"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains(lastPassword()));
        AppHost.click(CasesUi.button("Download PDF"));

        // a second GOP of the visit: the dialog tells of the first and offers its password; both are kept
        openGop(401);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("A GOP of US Dollar 150.0 was already generated on ")
                && AppHost.texts().contains("Password: " + lastPassword()));
        AppHost.click(CasesUi.button("Send GOP"));
        assertTrue(AppHost.stored("gops.json"), AppHost.stored("gops.json").split("\"appointmentId\":401", -1).length == 3);
    }

    /** The password of the GOP generated last, as the stand-in keeps it. */
    private static String lastPassword() throws Exception {
        org.json.JSONArray gops = new org.json.JSONArray(AppHost.stored("gops.json"));
        return gops.getJSONObject(gops.length() - 1).getString("documentPassword");
    }

    /** Opens the GOP dialog of the patient's appointment from the appointments of its case (opened anew). */
    private static void openGop(int appointmentId) {
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        AppHost.click(CasesUi.button("501 Paula Patterson"));
        AppHost.click(CasesUi.button("Appointments"));
        AppHost.click(AppointmentActionsJobTest.card(appointmentId));
        AppHost.click(CasesUi.button("Actions"));
        AppHost.clickText("Generate GOP and password");
    }
}

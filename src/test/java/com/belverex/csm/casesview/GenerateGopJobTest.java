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
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        AppHost.click(CasesUi.button("Appointments"));
        AppHost.click(AppointmentActionsJobTest.card(401));
        AppHost.click(CasesUi.button("Actions"));
        AppHost.clickText("Generate GOP and password");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart"));
        AppHost.click(CasesUi.button("Send GOP"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("GOP-7Q4K"));
    }
}

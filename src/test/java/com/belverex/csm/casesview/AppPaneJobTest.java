/*
 * Logs an agent in, opens the cases screen and selects a case, then follows the patient's app pane
 * from home, to the appointment list, to one appointment's details. The pane is the Container held
 * in the application field of the shown CasesAppViewImpl, so its page() is checked apart from
 * AppHost.page(), which stays on the cases screen.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.appointments.AppointmentList;
import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.details.AppointmentDetails;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent acts as the case's patient in the app pane: her home, her appointments, one appointment. */
@RunWith(RobolectricTestRunner.class)
public class AppPaneJobTest {

    @Test
    public void agentActsAsThePatient() {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        Container pane = null;
        // Keeps the pane of the last CasesAppViewImpl found; if none is shown, pane stays null and
        // the next line fails with a NullPointerException, not an assertion.
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = AppHost.field(view, "application");
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof HomePatientController);
        assertTrue(AppHost.texts().contains("Paula"));

        AppHost.click(CasesUi.button("Appointments"));
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof AppointmentList);
        // Reuses the card lookup from AppointmentActionsJobTest, which throws an AssertionError if
        // no card of appointment 401 is shown.
        AppHost.click(AppointmentActionsJobTest.card(401));
        assertTrue(String.valueOf(pane.page()), pane.page() instanceof AppointmentDetails);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Appointment details"));
        // the agent stays an agent: the cases screen is still shown beside the pane
        assertTrue(AppHost.page() instanceof CasesController);
    }
}

/*
 * Drives an agent from the cases screen into a patient's appointment list, opens one appointment's
 * actions dialog and picks the cancel action. The app pane must then show a page whose class name
 * contains Cancel. card() is shared with AppPaneJobTest.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointments.AppointmentCard;
import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.csm.common.dialogs.AppointmentActionDialog;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent opens the appointment-actions menu of the patient's appointment and one page from it. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActionsJobTest {

    @Test
    public void agentOpensTheActionsMenu() {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        Container pane = null;
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = AppHost.field(view, "application");
        AppHost.click(CasesUi.button("Appointments"));
        // the offer 431 of another case of hers, whose case the actions dialog loads
        AppHost.click(card(431));
        AppHost.click(CasesUi.button("Actions"));
        boolean shown = false;
        // ORs over every shown view, so a single AppointmentActionDialog anywhere in the tree is
        // enough.
        for (View view : CasesUi.shown()) shown |= view instanceof AppointmentActionDialog;
        assertTrue(AppHost.texts().toString(), shown && AppHost.texts().contains("Appointment actions"));
        AppHost.clickText("Cancel appointment");
        // A local copy that is never reassigned, because the lambda on the next line may capture
        // only effectively final variables, and pane is assigned inside the loop above.
        Container app = pane;
        AppHost.waitFor(() -> app.page().getClass().getSimpleName().contains("Cancel"), 300);
        assertTrue(String.valueOf(pane.page()), pane.page().getClass().getSimpleName().contains("Cancel"));
    }

    /** The shown card of that appointment. */
    static AppointmentCard card(int appointmentId) {
        // Walks all shown views and keeps the last AppointmentCard whose appointment id matches,
        // so if two cards match, the later one in tree order wins.
        AppointmentCard found = null;
        for (View view : CasesUi.shown()) {
            if (view instanceof AppointmentCard
                    && ((AppointmentGetDto) AppHost.field(view, "appointment")).getAppointmentId() == appointmentId) {
                found = (AppointmentCard) view;
            }
        }
        // Fails with the screen's texts in the message, e.g. "no card of 431 in [...]", so the
        // report shows what was on screen.
        if (found == null) throw new AssertionError("no card of " + appointmentId + " in " + AppHost.texts());
        return found;
    }
}

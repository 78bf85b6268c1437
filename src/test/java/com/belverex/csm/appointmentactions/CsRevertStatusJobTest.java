/*
 * Reverts appointment 410 back to scheduled. The revert page opens from the
 * missing-patient-charges grid's action menu, a status and an internal note are filled in, and the
 * stored appointment is checked for both.
 */
package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertTrue;

import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.appointmentrevert.RevertAppointmentController;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent reverts a visit that took place back to the status it had before (scheduled). */
@RunWith(RobolectricTestRunner.class)
public class CsRevertStatusJobTest {

    @Test
    public void agentRevertsStatus() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_PATIENT_CHARGES, GridActionMenuType.APPOINTMENT_ACTIONS, 410);
        CsmUi.press(Ticketing.REVERT_STATUS);
        // The page lays out once the server has answered its appointment.
        AppHost.waitFor(() -> CsmUi.financePane() instanceof RevertAppointmentController, 300);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof RevertAppointmentController);
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");

        // The combo lists each status as its display name followed by its id in parentheses, so
        // the label is built with the same format to select the scheduled status.
        CsmUi.pick(AppHost.field(view, "statusesCombo"), XVL.formatter.format("{0} ({1})",
                ToolsForAppointment.getAppointmentStatusName(Status.APPOINTMENT_SCHEDULED), Status.APPOINTMENT_SCHEDULED.getId()));
        // The memo sits inside the internal note field, and its text is expected to appear in the
        // stored appointment.
        AppHost.type(AppHost.field(AppHost.field(view, "internalNoteMemo"), "memo"), "Visit marked by mistake");
        CsmUi.press(Ticketing.REVERT_STATUS);
        String stored = CsmUi.backend("/api/v2/appointments/410");
        assertTrue(stored, stored.contains("\"status\":\"APPOINTMENT_SCHEDULED\""));
        assertTrue(stored, stored.contains("Visit marked by mistake"));
    }
}

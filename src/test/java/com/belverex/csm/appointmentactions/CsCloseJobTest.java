/*
 * Closes two appointments in one go from the finance grid. The close page is first opened for 403;
 * then 410 is ticked and the close action is run again from the grid's action menu, so the page
 * covers both. A first close without a reason is refused. Picking a preset fills the patient
 * notes, and after confirming, both stored appointments carry APPOINTMENT_CLOSED.
 */
package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.appointmentclose.AppointmentCloseController;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent ticks two visits that took place in the finance grid and closes both. */
@RunWith(RobolectricTestRunner.class)
public class CsCloseJobTest {

    @Test
    public void agentClosesTwoAppointments() throws Exception {
        CsmUi.startAsAgent();
        // The agent first opens the close page for one visit, then ticks the second and opens it again for both.
        CsmUi.financeAction(FinanceFilter.MISSING_PATIENT_CHARGES, GridActionMenuType.APPOINTMENT_CLOSE, 403);
        // The close page opens asynchronously, so the test waits, with a limit of 300, for its
        // controller before ticking the second row.
        AppHost.waitFor(() -> CsmUi.financePane() instanceof AppointmentCloseController, 300);
        AppHost.tick("410");
        // The grid action menu is reached through the current page's presenter and view; pressing
        // its close button again opens the page for both selected rows.
        com.belverex.csm.financeview.menus.GridActionMenu menu = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view"), "gridActionMenu");
        AppHost.click(menu.getButtons().get(GridActionMenuType.APPOINTMENT_CLOSE));
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof AppointmentCloseController);
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");

        // No reason chosen: the page stays.
        CsmUi.press(Ticketing.APPOINTMENT_CLOSE);
        assertTrue(CsmUi.financePane() instanceof AppointmentCloseController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("This field is required"));

        CsmUi.pick(AppHost.field(view, "presetsField"), "Standard close appointment notes text");
        // Picking the preset copies its patient text into the notes field, which is checked before
        // closing.
        assertEquals("Your appointment has been closed. Thank you for visiting.", ((com.belverex.components.layouts.styledfields.fields.common.MemoField) AppHost.field(view, "patientNotes")).getValue());
        CsmUi.press(Ticketing.APPOINTMENT_CLOSE);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        String stored = CsmUi.backend("/api/v2/appointments/410");
        assertTrue(stored, stored.contains("\"APPOINTMENT_CLOSED\""));
        assertTrue(CsmUi.backend("/api/v2/appointments/403").contains("\"APPOINTMENT_CLOSED\""));
    }
}

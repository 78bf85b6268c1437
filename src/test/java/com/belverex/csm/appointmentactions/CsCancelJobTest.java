/*
 * Runs the customer-support cancel flow for appointment 401 from the missing-invoices grid's
 * action menu. A first cancel without a reason is refused; then a reason is picked, the
 * confirmation is accepted and the stored appointment is checked for the CS cancel status. The
 * view is reached through the controller's presenter.
 */
package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.appointmentcancel.AppointmentCancelController;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CancellationReasons;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the finance grid's "More actions" the agent cancels a scheduled appointment as customer support. */
@RunWith(RobolectricTestRunner.class)
public class CsCancelJobTest {

    @Test
    public void agentCancelsFromFinance() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INVOICES, GridActionMenuType.APPOINTMENT_ACTIONS, 401);
        CsmUi.press(AppointmentInfo.CANCEL_APPOINTMENT);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof AppointmentCancelController);
        // The view is read once; the same object's cancel button and reasons combo serve both
        // attempts.
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");

        // No reason chosen: the page stays and marks the field.
        AppHost.click(AppHost.field(view, "cancelButton"));
        assertTrue(CsmUi.financePane() instanceof AppointmentCancelController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("This field is required"));

        CsmUi.pick(AppHost.field(view, "reasonsCombo"), XVL.formatter.format(CancellationReasons.LOST_COMMUNICATION));
        AppHost.click(AppHost.field(view, "cancelButton"));
        // Dr. Hart's profile is app-friendly: the agent confirms.
        AppHost.clickText(XVL.formatter.format(Account.CONTINUE));
        String stored = CsmUi.backend("/api/v2/appointments/401");
        assertTrue(stored, stored.contains("\"CS_CANCELLED_APPOINTMENT\""));
    }
}

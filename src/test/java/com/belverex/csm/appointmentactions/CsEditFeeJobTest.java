package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.pages.EditAppointmentFeePage;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent lowers the fee of a scheduled visit and writes the patient's charge off, with a reason. */
@RunWith(RobolectricTestRunner.class)
public class CsEditFeeJobTest {

    @Test
    public void agentEditsFeeAndWritesOff() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeSelect(FinanceFilter.MISSING_INVOICES, 401);
        // The action dialog hides this action from BPO agents (this agent holds BPO): the agent follows the link it builds.
        CsmUi.financePane().hyperlink("edit-fee-update", "id", "401");
        // The page lays out once the server has answered its appointment.
        AppHost.waitFor(() -> CsmUi.financePane() instanceof EditAppointmentFeePage
                && ((EditAppointmentFeePage) CsmUi.financePane()).getAppointment() != null, 300);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof EditAppointmentFeePage);
        Object page = CsmUi.financePane();
        Object payment = AppHost.field(page, "patientPaymentSection");
        Object basicFee = AppHost.field(AppHost.field(page, "feesSection"), "basicFee");

        AppHost.type(AppHost.field(basicFee, "doctorFee"), "100");
        AppHost.type(AppHost.field(basicFee, "totalFee"), "130");
        AppHost.click(AppHost.field(payment, "writeOffCheck"));
        // Write-off without a reason: the page keeps the form.
        CsmUi.press(Ticketing.UPDATE_APPOINTMENT);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        assertTrue(CsmUi.financePane() instanceof EditAppointmentFeePage);

        CsmUi.pick(AppHost.field(payment, "writeOfReasonCombo"), "Standard patient refund reasons text");
        CsmUi.press(Ticketing.UPDATE_APPOINTMENT);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        String stored = CsmUi.backend("/api/v2/appointments/401");
        assertTrue(stored, stored.contains("\"appointmentFeeNet\":100") && stored.contains("Standard patient refund reasons text"));
        String adjustment = CsmUi.backend("/api/v2/appointments/401/adjustment/PATIENT_CHARGE");
        assertTrue(adjustment, adjustment.contains("\"adjustmentTypeEnum\":\"PATIENT_CHARGE\""));
    }
}

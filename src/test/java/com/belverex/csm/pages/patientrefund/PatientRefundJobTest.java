/*
 * Opens the patient refund for appointment 410 from its details in the finance grid and checks
 * that a refund without a reason posts nothing. It then posts a refund of 20 and checks that the
 * refund is tied to event 7411.
 */
package com.belverex.csm.pages.patientrefund;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.details.AppointmentDetails;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the finance grid the agent pins an appointment whose patient was charged too much and taps its
 * charge/refund amount, which opens the refund of the patient's charge.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientRefundJobTest {

    @Test
    public void agentRefundsPatient() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(DepartmentEnum.FINANCE);
        CsmUi.press(FinanceFilter.MISSING_PATIENT_CHARGES);
        AppHost.tick("410");
        // Ticking pins the row, and clicking its id opens the appointment details in the finance
        // pane; the wait makes sure they are shown before the amount cell is tapped.
        AppHost.clickText("410");
        AppHost.waitFor(() -> CsmUi.financePane() instanceof AppointmentDetails, 300);
        AppHost.tapCell("410", "Charge / Refund");
        AppHost.waitFor(() -> CsmUi.financePane() instanceof PatientRefundController, 300);
        PatientRefundController page = (PatientRefundController) CsmUi.financePane();
        // The refund form's fields are reached by name through the presenter.
        Object refund = AppHost.field(AppHost.field(page, "presenter"), "patientRefundView");

        // The refund's reason is required.
        AppHost.click(AppHost.field(refund, "confirmButton"));
        AppHost.clickText("Ok");
        // The substring search covers every stored event, so a refund event posted by the refused
        // attempt would fail it.
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").contains("REFUND_PATIENT"));

        CsmUi.pick(AppHost.field(refund, "reason"), "Standard patient refund reasons text");
        AppHost.type(AppHost.field(refund, "amount"), "20");
        AppHost.click(AppHost.field(refund, "confirmButton"));
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        // The fragments are matched as raw JSON text, so key spelling and the lack of spaces
        // matter.
        assertTrue(events, events.contains("\"type\":\"REFUND_PATIENT\"") && events.contains("\"parentEventId\":7411")
                && events.contains("\"amount\":20"));
    }
}

package com.belverex.csm.pages.patientrefund;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.csm.financeview.table.MonetarySummaryColumns;
import com.belverex.details.AppointmentDetails;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BiConsumer;

/**
 * Job 106: in the finance grid the agent pins an appointment whose patient was charged too much and taps its
 * charge/refund amount, which opens the refund of the patient's charge.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientRefundJobTest {

    @Test
    public void agentRefundsPatient() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(DepartmentEnum.FINANCE);
        CsmUi.press(FinanceFilter.MISSING_PATIENT_CHARGES);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        Grid<AppointmentRow> table = AppHost.field(AppHost.field(view, "grid"), "table");
        AppointmentRow row = table.getAllRows().stream().filter(r -> r.getAppointmentId() == 410).findFirst().get();
        table.setSelection(Collections.singletonList(row));
        AppHost.idle();
        BiConsumer<Object, Object> onClick = AppHost.field(table, "onClick");
        onClick.accept(AppHost.field(MonetarySummaryColumns.APPOINTMENT_ID, "column"), row);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof AppointmentDetails, 300);
        AppHost.pass(1000);
        onClick.accept(AppHost.field(MonetarySummaryColumns.PATIENT_CHARGE_REFUND, "column"), row);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof PatientRefundController, 300);
        PatientRefundController page = (PatientRefundController) CsmUi.financePane();
        Object refund = AppHost.field(AppHost.field(page, "presenter"), "patientRefundView");

        // The refund's reason is required.
        AppHost.click(AppHost.field(refund, "confirmButton"));
        AppHost.clickText("Ok");
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").contains("REFUND_PATIENT"));

        CsmUi.pick(AppHost.field(refund, "reason"), "Standard patient refund reasons text");
        AppHost.type(AppHost.field(refund, "amount"), "20");
        AppHost.click(AppHost.field(refund, "confirmButton"));
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"REFUND_PATIENT\"") && events.contains("\"parentEventId\":7411")
                && events.contains("\"amount\":20"));
    }
}

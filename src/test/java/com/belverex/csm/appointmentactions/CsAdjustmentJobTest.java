/*
 * Walks the adjustment page for appointment 403, opened from the missing-patient-charges grid's
 * action menu. It checks that the patient charge shows unadjusted, then saves a fixed doctor
 * payment of 100 and reads it back from the backend. The view is taken from the finance pane's
 * children, and its widgets are reached by field name. The combo choice decides which adjustment
 * type the radio and editor rows act on.
 */
package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.ajustment.AdjustmentRowType;
import com.belverex.csm.pages.ajustment.AppointmentAdjustmentController;
import com.belverex.csm.pages.ajustment.AppointmentAdjustmentView;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.FinanceFilter;
import com.belverex.language.FinanceLanguage;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.XVL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The agent looks at a visit's patient charge, then sets its doctor payment to a fixed amount. */
@RunWith(RobolectricTestRunner.class)
public class CsAdjustmentJobTest {

    @Test
    public void agentAdjustsDoctorPayment() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_PATIENT_CHARGES, GridActionMenuType.APPOINTMENT_ACTIONS, 403);
        CsmUi.press(FinanceLanguage.ADJUSTMENT);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof AppointmentAdjustmentController);
        Object view = null;
        // Keeps the last matching child, so view is the adjustment view that the later field
        // lookups read from.
        for (com.zenrarex.xvl.View child : CsmUi.financePane().getChildren()) if (child instanceof AppointmentAdjustmentView) view = child;

        // The patient charge was never adjusted: the page shows it unadjusted, at the patient's share of 50.
        CsmUi.pick(AppHost.field(view, "attributesCombo"), XVL.formatter.format(AppointmentAdjustmentTypeEnum.PATIENT_CHARGE));
        // Both lines read 50.00 because nothing overrides the patient charge, so the overridden
        // value equals the appointment's own.
        assertTrue(AppHost.texts().toString(), CsmUi.financePane() instanceof AppointmentAdjustmentController
                && AppHost.texts().contains("From appointment:  USD 50.00") && AppHost.texts().contains("Overridden value:  USD 50.00"));

        CsmUi.pick(AppHost.field(view, "attributesCombo"), XVL.formatter.format(AppointmentAdjustmentTypeEnum.DOCTOR_PAYMENT));
        Map<AdjustmentRowType, Object> radios = AppHost.field(view, "radioByTypeMap");
        // The radio and editor maps share AdjustmentRowType keys, so the Set to radio here and its
        // amount editor below are picked with the same key.
        AppHost.click(radios.get(AdjustmentRowType.ADJUSTMENT_SET_TO));
        Button save = AppHost.field(view, "saveButton");
        // "Set to" with no amount: saving stays off.
        assertTrue(save.getDisabled());

        Map<AdjustmentRowType, Object> editors = AppHost.field(view, "editorByTypeMap");
        AppHost.type(editors.get(AdjustmentRowType.ADJUSTMENT_SET_TO), "100");
        AppHost.pass(100);
        assertFalse(save.getDisabled());
        AppHost.click(save);
        String stored = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(stored, stored.contains("\"ADJUSTMENT_CREATED\""));
        // Read back, the doctor payment is the one just set.
        JSONObject adjustment = new JSONObject(CsmUi.backend("/api/v2/appointments/403/adjustment/DOCTOR_PAYMENT"));
        // A Set to adjustment is expected back with amount 100 and percentage 0.
        assertTrue(adjustment.toString(), adjustment.getDouble("percentage") == 0 && adjustment.getDouble("amount") == 100);
    }
}

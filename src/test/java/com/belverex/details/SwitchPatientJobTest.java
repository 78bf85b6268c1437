package com.belverex.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Finance support moves appointment 404 from Paula Patterson to her son Leo, giving a reason. */
@RunWith(RobolectricTestRunner.class)
public class SwitchPatientJobTest {

    @Test
    public void supportSwitchesThePatient() throws Exception {
        AppHost.start("login");
        AppHost.logIn("finance@example.com", "Finance123!");
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 404);
        CsmUi.press(AppointmentInfoV1.SWITCH_PATIENTS);
        CsmUi.press(CommonInfo.OK);
        // The last SwitchPatientDialog among the shown views is the one used.
        SwitchPatientDialog dialog = null;
        for (View view : BookingUi.shown()) if (view instanceof SwitchPatientDialog) dialog = (SwitchPatientDialog) view;

        AppHost.type(AppHost.field(dialog, "reasonMemo"), "Booked under the mother's name by mistake.");
        // The coverage is picked before the first switch attempt, so only the same-patient check
        // can stop that attempt.
        CsmUi.pick(AppHost.field(dialog, "targetCoverageCombo"), "TravelSure");
        // The target starts as the current patient: switching her to herself is refused.
        AppHost.click(AppHost.field(dialog, "switchPatientsBtn"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(AppointmentInfoV1.SWITCH_PATIENTS_WARNING_SAME_PATIENTS.local()));
        CsmUi.press(CommonInfo.OK);

        CsmUi.pick(AppHost.field(dialog, "targetPatientCombo"), "Leo Patterson");
        AppHost.click(AppHost.field(dialog, "switchPatientsBtn"));
        // The case holds other appointments of hers: a warning asks to confirm.
        CsmUi.press(CommonInfo.YES);

        // The loop keeps the last SWITCH_PATIENT event in the list; if there is none, event stays
        // null.
        JSONObject event = null;
        JSONArray events = (JSONArray) store().get("events.json");
        for (int i = 0; i < events.length(); i++) {
            if ("SWITCH_PATIENT".equals(events.getJSONObject(i).optString("type"))) event = events.getJSONObject(i);
        }
        assertEquals(404, event.getInt("appointmentId"));
        // Both numbers are compared as strings: 201 is the patient id that
        // OfferAnAppointmentJobTest expects for visit 401's patient, and 202 is expected for the
        // target.
        assertEquals("201", event.getString("referenceNumber"));
        assertEquals("202", event.getString("responseNumber"));
        assertEquals("Booked under the mother's name by mistake.", event.getString("publicNote"));
    }

    /** The back-end stand-in's documents, as changed so far. */
    private static Map<String, Object> store() throws Exception {
        // get(null) reads "running" as a static field; its "store" field's "docs" map is keyed by
        // document name, such as "events.json".
        java.lang.reflect.Field running = backend.Server.class.getDeclaredField("running");
        running.setAccessible(true);
        return AppHost.field(AppHost.field(running.get(null), "store"), "docs");
    }
}

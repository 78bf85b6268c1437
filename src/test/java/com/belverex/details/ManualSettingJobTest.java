package com.belverex.details;

import static org.junit.Assert.assertEquals;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 52: support sets the offers of request 430 by hand (the doctor's fee of the second offer) and approves them. */
@RunWith(RobolectricTestRunner.class)
public class ManualSettingJobTest {

    @Test
    public void agentSetsTheOffersByHand() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 430);
        CsmUi.press(Ticketing.MANUAL_SETTING);
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("manual-setting", CsmUi.financePane().getPageURLPrefix());

        List<AlternativeSection> offers = AppHost.field(CsmUi.financePane(), "alternativeSections");
        assertEquals(2, offers.size());
        AppHost.type(AppHost.field(AppHost.field(offers.get(1), "doctorFeeEditableGroup"), "feeDoubleEditor"), "130");
        CsmUi.press(AppointmentInfo.APPROVE);
        CsmUi.press(CommonInfo.OK);
        AppHost.pass(1500);
        AppHost.idle();
        assertEquals("details", CsmUi.financePane().getPageURLPrefix());

        // Saved on the back end: the offer kept there carries the fee that support set.
        JSONObject saved = new JSONObject(CsmUi.backend("/api/v2/appointments/430"));
        assertEquals("ALTERNATIVE_OFFERED", saved.getString("status"));
        assertEquals(130.0, saved.getDouble("appointmentFeeNet"), 0.001);
        // Its local time is that of the same offer: four hours before its time, as the request's.
        assertEquals(saved.toString(), java.time.LocalDateTime.parse(saved.getString("scheduledTimestamp")).minusHours(4).toString(),
                saved.getString("scheduledLocalTimestamp"));
    }
}

package com.belverex.csm.appointmentactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.pages.processingtimeextend.ProcessingTimeExtendController;
import com.belverex.language.CommonInfo;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent gives the doctor four hours to answer an offer of two alternative times. */
@RunWith(RobolectricTestRunner.class)
public class CsProcessingTimeJobTest {

    @Test
    public void agentExtendsProcessingTime() throws Exception {
        CsmUi.startAsAgent();
        JSONObject before = new JSONObject(CsmUi.backend("/api/v2/appointments/430"));
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 430);
        CsmUi.press(Ticketing.EXTEND_PROCESSING);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof ProcessingTimeExtendController);
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");

        // A due date in the past leaves no time to respond: the form shows its error and nothing is saved.
        FinanceUi.pickDate(AppHost.field(AppHost.field(view, "dueDate"), "dateEdit"), XVL.device.getCurrentDateTime(0).toLocalDate().plusDays(-1));
        assertNull(((com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField) AppHost.field(view, "minutesToEdit")).getInt());
        CsmUi.press(Ticketing.EXTEND_TIME);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Time left to respond (in minutes) is required"));
        assertEquals(before.toString(), CsmUi.backend("/api/v2/appointments/430"));

        AppHost.type(AppHost.field(view, "minutesToEdit"), "240");
        CsmUi.press(Ticketing.EXTEND_TIME);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        // The current offer keeps its time and status; the other offer goes first as the additional one.
        JSONObject stored = new JSONObject(CsmUi.backend("/api/v2/appointments/430"));
        assertEquals(stored.toString(), 240, stored.getInt("minutesToExpiration"));
        assertEquals(stored.toString(), "ALTERNATIVE_OFFERED", stored.getString("status"));
        assertEquals(stored.toString(), before.getString("scheduledTimestamp"), stored.getString("scheduledTimestamp").substring(0, 16));
    }
}

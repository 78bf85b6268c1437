package com.belverex.csm.appointmentactions;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 99: the agent gives the doctor four hours to answer a request. */
@RunWith(RobolectricTestRunner.class)
public class CsProcessingTimeJobTest {

    @Test
    public void agentExtendsProcessingTime() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INVOICES, GridActionMenuType.APPOINTMENT_ACTIONS, 402);
        CsmUi.press(Ticketing.EXTEND_PROCESSING);
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof ProcessingTimeExtendController);
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");

        // A due date in the past leaves no time to respond.
        FinanceUi.pickDate(AppHost.field(AppHost.field(view, "dueDate"), "dateEdit"), XVL.device.getCurrentDateTime(0).toLocalDate().plusDays(-1));
        assertNull(((com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField) AppHost.field(view, "minutesToEdit")).getInt());

        AppHost.type(AppHost.field(view, "minutesToEdit"), "240");
        CsmUi.press(Ticketing.EXTEND_TIME);
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        String stored = CsmUi.backend("/api/v2/appointments/402");
        assertTrue(stored, stored.contains("\"minutesToExpiration\":240"));
    }
}

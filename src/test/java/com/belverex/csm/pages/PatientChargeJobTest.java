package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.FinanceFilter;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the finance grid the agent charges the patient of a visit that took place. */
@RunWith(RobolectricTestRunner.class)
public class PatientChargeJobTest {

    @Test
    public void agentChargesPatient() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_PATIENT_CHARGES, GridActionMenuType.PATIENT_CHARGE, 403);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof PatientChargePage, 300);
        PatientChargePage page = (PatientChargePage) CsmUi.financePane();
        assertTrue(String.valueOf(page), page instanceof PatientChargePage);
        Object section = AppHost.field(page, "refundSection");
        List<?> sections = AppHost.field(page, "sections");
        Object confirm = AppHost.field(sections.get(sections.size() - 1), "firstButton");

        // With no card on file, the charge needs "Paid externally": the placeholder is refused.
        String before = CsmUi.backend("/api/v2/events/follow-up");
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        assertEquals(before, CsmUi.backend("/api/v2/events/follow-up"));

        CsmUi.pick(AppHost.field(section, "creditCard"), XVL.formatter.format(PaymentMethod.PAID_EXTERNALLY));
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"CHARGE_PATIENT\"") && events.contains("\"appointmentId\":403")
                && events.contains("\"paymentMethod\":\"PAID_EXTERNALLY\"") && events.contains("\"amount\":50"));
    }
}

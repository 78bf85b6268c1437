package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The agent ticks two appointments of the same insurer in the finance grid and charges both visit fees at once. */
@RunWith(RobolectricTestRunner.class)
public class BulkPaymentJobTest {

    @Test
    public void agentChargesInsurerFeesInBulk() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INVOICES, GridActionMenuType.CHARGE_VISIT_COST, 401, 402);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ChargeInsuranceFeePage, 300);
        ChargeInsurancePage page = (ChargeInsurancePage) CsmUi.financePane();
        assertTrue(String.valueOf(page), page instanceof ChargeInsuranceFeePage);
        Object section = AppHost.field(page, "chargeSection");
        List<?> sections = AppHost.field(page, "sections");
        Object confirm = AppHost.field(sections.get(sections.size() - 1), "firstButton");

        // The charge's status is required.
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        assertEquals("[]", CsmUi.backend("/api/v2/finance/payments-bulk"));

        CsmUi.pick(AppHost.field(section, "statusCombo"), XVL.formatter.format(Ticketing.SHOULD_CHARGE_INSURANCE));
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        String bulk = CsmUi.backend("/api/v2/finance/payments-bulk");
        assertTrue(bulk, bulk.contains("\"appointmentIds\":[401,402]") && bulk.contains("\"type\":\"CHARGE_INSURANCE_FEE\""));

        // Each visit's fee is charged, as a single charge would: neither is left to charge the insurer.
        CsmUi.press(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST);
        AppHost.waitFor(() -> CsmUi.financeRows().equals(Arrays.asList(404, 430)), 300);
        assertEquals(Arrays.asList(404, 430), CsmUi.financeRows());
    }
}

/*
 * Walks appointment 404 through the finance grid's charge actions. The visit cost is refused
 * without a status, saved as a fee of 90, and then offered with nothing left; the commission is
 * then saved with the charged status. The grid's action menu is read once from the page's
 * presenter and view and reused for each later action. Each action's confirm button is the first
 * button of the page's last section. The test ends by comparing the charge page's title for two
 * ticked appointments with the title for one.
 */
package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.FinanceFilter;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the finance grid the agent charges the insurer the visit cost of a video visit, then its commission. */
@RunWith(RobolectricTestRunner.class)
public class ChargeInsuranceFeeJobTest {

    @Test
    public void agentChargesInsurerFee() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.CHARGE_VISIT_COST, 404);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ChargeInsuranceFeePage, 300);
        ChargeInsurancePage page = (ChargeInsurancePage) CsmUi.financePane();
        assertTrue(String.valueOf(page), page instanceof ChargeInsuranceFeePage);
        Object section = AppHost.field(page, "chargeSection");
        List<?> sections = AppHost.field(page, "sections");
        // The confirm button is the first button of the last section, so adding a section after it
        // would move this lookup.
        Object confirm = AppHost.field(sections.get(sections.size() - 1), "firstButton");

        // The charge's status is required.
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        // (?s) lets the dot match line breaks, and [^{}]* keeps the type and appointmentId 404
        // inside one JSON object. Only a fee event for this appointment can make the match.
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").matches("(?s).*\"type\":\"CHARGE_INSURANCE_FEE\"[^{}]*\"appointmentId\":404.*"));

        CsmUi.pick(AppHost.field(section, "statusCombo"), XVL.formatter.format(Ticketing.SHOULD_CHARGE_INSURANCE));
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"CHARGE_INSURANCE_FEE\"") && events.contains("\"appointmentId\":404")
                && events.contains("\"amount\":90"));

        // Charged once, none of the visit cost is left to charge.
        GridActionMenu menu = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view"), "gridActionMenu");
        // Reopening the charge for the same appointment reads the remaining fee: 90 was charged,
        // so 0 is left.
        AppHost.click(menu.getButtons().get(GridActionMenuType.CHARGE_VISIT_COST));
        DoubleEditField fee = AppHost.field(AppHost.field(CsmUi.financePane(), "chargeSection"), "totalFeeAmount");
        assertEquals(0, fee.getDouble(), 0.001);

        // Then the same appointment's commission, from the grid's "Charge commission", as already charged.
        AppHost.click(menu.getButtons().get(GridActionMenuType.CHARGE_COMMISSION));
        AppHost.waitFor(() -> CsmUi.financePane() instanceof ChargeInsuranceCommissionPage, 300);
        page = (ChargeInsurancePage) CsmUi.financePane();
        assertTrue(String.valueOf(page), page instanceof ChargeInsuranceCommissionPage);
        sections = AppHost.field(page, "sections");
        CsmUi.pick(AppHost.field(AppHost.field(page, "chargeSection"), "statusCombo"), XVL.formatter.format(Ticketing.INSURANCE_CHARGED));
        AppHost.click(AppHost.field(sections.get(sections.size() - 1), "firstButton"));
        AppHost.clickText("Ok");
        // Scans every follow-up event and keeps the last one of type CHARGE_INSURANCE_COMMISSION.
        // optString yields an empty string when the type is missing, so such events are skipped
        // rather than throwing.
        JSONObject commission = null;
        JSONArray all = new JSONArray(CsmUi.backend("/api/v2/events/follow-up"));
        for (int i = 0; i < all.length(); i++) {
            if ("CHARGE_INSURANCE_COMMISSION".equals(all.getJSONObject(i).optString("type"))) commission = all.getJSONObject(i);
        }
        // Choosing the already-charged status stores the commission of 20 with the COMPLETED task
        // status.
        assertTrue(all.toString(), commission != null && commission.getInt("appointmentId") == 404
                && commission.getDouble("amount") == 20 && commission.getInt("statusId") == TaskStatusEnum.COMPLETED.getId());

        // The fee of two appointments at once is titled with their count; one appointment's, opened after it, is not.
        CsmUi.press(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST);
        AppHost.tick("401");
        AppHost.tick("402");
        AppHost.click(menu.getButtons().get(GridActionMenuType.CHARGE_VISIT_COST));
        // The bulk title is formatted with the count 2, matching the two ticked appointments 401
        // and 402.
        String bulk = XVL.formatter.format(FinanceLanguage.CHARGE_INSURANCE_FEE, 2);
        AppHost.waitFor(() -> AppHost.texts().contains(bulk), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(bulk));
        // Ticking 402 again leaves only 401, so the page opened next is the single-appointment
        // one, whose title must not carry the count.
        AppHost.tick("402");
        AppHost.click(menu.getButtons().get(GridActionMenuType.CHARGE_VISIT_COST));
        String single = XVL.formatter.format(AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_FEE);
        AppHost.waitFor(() -> AppHost.texts().contains(single), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(single) && !AppHost.texts().contains(bulk));
    }
}

/*
 * Walks the doctor-payment form for appointment 410 and then for a second appointment, reading the
 * follow-up events endpoint after each save to see what was posted. The form's combo fields are
 * found by walking the view tree with collect, and the test addresses them by position: first
 * status, then currency, then payment method. A save without a status must post nothing for
 * invoice 7410, and a full save posts 60 by bank transfer. Reopening the form from the grid menu
 * must then show a full amount of 0.00. The second appointment is invoiced and paid by a shared
 * helper, and the stored events are searched for the pair it created.
 */
package com.belverex.csm.pages.doctorpayment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.Currency;
import com.belverex.language.FinanceFilter;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * From the finance grid the agent pays the doctor for the linked invoice of an appointment; then nothing is left
 * to pay. A second appointment's invoice, once recorded, is linked to its payment and paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentJobTest {

    @Test
    public void agentPaysDoctorForInvoice() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_PATIENT_CHARGES, GridActionMenuType.DOCTOR_PAYMENT, 410);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof DoctorPaymentController, 300);
        DoctorPaymentController page = (DoctorPaymentController) CsmUi.financePane();
        List<GenericComboField<?, ?>> combos = new ArrayList<>();
        // The list is filled in tree order, so the indexes used below depend on the order of the
        // form's layout.
        collect(page, combos);
        // Dr. Brandt's payment method deducts 5 percent, which the page shows.
        String deduction = XVL.formatter.format(Ticketing.DEDUCTION_PERCENTAGE_LABEL, 5);
        // The result of waitFor is asserted, so the test fails if the deduction label never
        // appears within the wait.
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains(deduction), 300));

        // The payment's status is required.
        CsmUi.press(Ticketing.CREATE_RECORD);
        AppHost.clickText("Ok");
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").contains("\"invoiceIdList\":[7410]"));

        CsmUi.pick(combos.get(0), XVL.formatter.format(Ticketing.PAYMENT_SHOULD_BE_SENT));
        CsmUi.pick(combos.get(1), XVL.formatter.format(Currency.USD));
        CsmUi.pick(combos.get(2), XVL.formatter.format(PaymentMethod.BANK_TRANSFER));
        CsmUi.press(Ticketing.CREATE_RECORD);
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"DOCTOR_PAYMENT\"") && events.contains("\"invoiceIdList\":[7410]")
                && events.contains("\"amount\":60") && events.contains("\"paymentMethod\":\"BANK_TRANSFER\""));

        // Paid once, nothing of the invoice is left to pay.
        GridActionMenu menu = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view"), "gridActionMenu");
        AppHost.click(menu.getButtons().get(GridActionMenuType.DOCTOR_PAYMENT));
        combos.clear();
        // The menu press shows a new pane, so the old combos are dropped and gathered afresh from
        // it.
        collect(CsmUi.financePane(), combos);
        CsmUi.pick(combos.get(1), XVL.formatter.format(Currency.USD));
        List<String> texts = AppHost.texts();
        // The amount is read as the text right after the "Full amount*" label; the first check
        // keeps a missing label (index -1) from reading the list's first entry instead.
        assertTrue(texts.toString(), texts.indexOf("Full amount*") >= 0 && "0.00".equals(texts.get(texts.indexOf("Full amount*") + 1)));

        // A second appointment: once its invoice is recorded, its payment page links that invoice and pays it.
        FinanceUi.invoiceAndPayDoctor(401, "INV-7788");
        JSONArray stored = new JSONArray(CsmUi.backend("/api/v2/events/follow-up"));
        long invoice = 0;
        JSONObject payment = null;
        for (int i = 0; i < stored.length(); i++) {
            JSONObject event = stored.getJSONObject(i);
            if ("INV-7788".equals(event.optString("referenceNumber"))) invoice = event.getLong("eventId");
            // Both scans keep the last match, so payment is the latest doctor-payment event, which
            // must be the one for the second appointment and not the earlier one for 410.
            if ("DOCTOR_PAYMENT".equals(event.optString("type"))) payment = event;
        }
        // Zero stands for no invoice found; the payment must carry exactly 120 and link only that
        // invoice's event id.
        assertTrue(stored.toString(), invoice != 0 && payment != null && payment.getDouble("amount") == 120
                && payment.getJSONArray("invoiceIdList").length() == 1 && payment.getJSONArray("invoiceIdList").getLong(0) == invoice);
    }

    /**
     * The walk is depth-first with a view checked before its children, and a view that is both a
     * combo and a group is added and then also searched.
     */
    private static void collect(View view, List<GenericComboField<?, ?>> combos) {
        if (view instanceof GenericComboField) combos.add((GenericComboField<?, ?>) view);
        if (view instanceof Group) for (View child : ((Group) view).getChildren()) collect(child, combos);
    }
}

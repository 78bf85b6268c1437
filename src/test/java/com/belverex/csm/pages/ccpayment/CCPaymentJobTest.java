/*
 * Drives the credit-card payment form of the finance pane end to end and checks what reaches the
 * follow-up events endpoint. The form's view is reached once through the controller's presenter
 * and is reused after each switch of appointment, so the later steps rely on those objects being
 * kept while the pane shows another appointment. Each save is pressed and its dialog dismissed
 * with "Ok" before the backend is read. The first two saves must post nothing with CC-403, and
 * only the third, with four digits for appointment 403, posts the doctor-payment event.
 */
package com.belverex.csm.pages.ccpayment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.Currency;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the finance grid's appointment actions the agent records the doctor's credit-card payment. */
@RunWith(RobolectricTestRunner.class)
public class CCPaymentJobTest {

    @Test
    public void agentRecordsCreditCardPayment() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_PATIENT_CHARGES, GridActionMenuType.APPOINTMENT_ACTIONS, 403);
        CsmUi.press(Ticketing.CC_PAYMENT);
        // The pane's string form is the failure message, so a wrong page reports what was opened
        // instead.
        assertTrue(String.valueOf(CsmUi.financePane()), CsmUi.financePane() instanceof CCPaymentController);
        Object view = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "view");

        AppHost.type(AppHost.field(view, "invoiceNumberEdit"), "CC-403");
        CsmUi.pick(AppHost.field(view, "statusCombo"), XVL.formatter.format(Ticketing.INVOICE_RECEIVED));
        AppHost.type(AppHost.field(view, "amountEdit"), "150");
        CsmUi.pick(AppHost.field(view, "currencyCombo"), XVL.formatter.format(Currency.USD));
        // The card's last digits must be four.
        AppHost.type(AppHost.field(view, "lastFourCardDigitEdit"), "42");
        CsmUi.press(Ticketing.CREATE_RECORD);
        AppHost.clickText("Ok");
        // The check is a plain substring search over the raw response, so any stored event that
        // mentions CC-403 would fail it.
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").contains("CC-403"));

        // Opened for another appointment before saving, the page asks for that card's digits again.
        AppHost.type(AppHost.field(view, "lastFourCardDigitEdit"), "4242");
        Object state = AppHost.field(AppHost.field(CsmUi.financePane(), "presenter"), "state");
        CsmUi.financePane().hyperlink("cc_payment", "id", "410");
        // The wait polls the state object read before the switch, so it only ends if that same
        // object takes the new appointment id.
        AppHost.waitFor(() -> AppHost.field(state, "previousAppointmentId").equals(410), 300);
        CsmUi.press(Ticketing.CREATE_RECORD);
        AppHost.clickText("Ok");
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").contains("CC-403"));
        CsmUi.financePane().hyperlink("cc_payment", "id", "403");
        AppHost.waitFor(() -> AppHost.field(state, "previousAppointmentId").equals(403), 300);

        AppHost.type(AppHost.field(view, "lastFourCardDigitEdit"), "4242");
        CsmUi.press(Ticketing.CREATE_RECORD);
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        // The fragments are matched as exact text with no spaces after the colons, so they depend
        // on how the backend writes its JSON.
        assertTrue(events, events.contains("\"referenceNumber\":\"CC-403\"") && events.contains("\"paymentMethod\":\"CREDIT_CARD\"")
                && events.contains("\"responseNumber\":\"4242\"") && events.contains("\"type\":\"DOCTOR_PAYMENT\""));
    }
}

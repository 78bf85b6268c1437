/*
 * Charges the patient of visit 403 from the finance grid. It first shows that a confirm without a
 * payment method leaves the follow-up events unchanged, then saves a charge of 50 paid externally.
 * It then opens a no-appointment charge from a case's tasks and checks that changing the currency
 * converts the typed amount. chargePage finds charge pages among the shown views, and the test
 * uses it to tell the new page from the one opened first.
 */
package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.CasesController;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.FinanceFilter;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;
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
        // The charge page keeps its fields in a section named refundSection.
        Object section = AppHost.field(page, "refundSection");
        List<?> sections = AppHost.field(page, "sections");
        Object confirm = AppHost.field(sections.get(sections.size() - 1), "firstButton");

        // With no card on file, the charge needs "Paid externally": the placeholder is refused.
        String before = CsmUi.backend("/api/v2/events/follow-up");
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        // The whole event list is compared as a string before and after the confirm, so any saved
        // event would make the two differ.
        assertEquals(before, CsmUi.backend("/api/v2/events/follow-up"));

        CsmUi.pick(AppHost.field(section, "creditCard"), XVL.formatter.format(PaymentMethod.PAID_EXTERNALLY));
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"CHARGE_PATIENT\"") && events.contains("\"appointmentId\":403")
                && events.contains("\"paymentMethod\":\"PAID_EXTERNALLY\"") && events.contains("\"amount\":50"));

        // From a patient's case, a charge with no appointment converts its amount when its currency changes.
        AppHost.page().hyperlink("admin");
        CsmUi.press(Cases.CASES);
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(AccountsUi.button("502 Leo Patterson"));
        AppHost.clickText("Tasks");
        CsmUi.press(Category.MORE);
        CsmUi.press(Cases.PATIENT_CHARGE_NO_APPT);
        // Waiting for a page other than the first one ensures the fields below belong to the
        // no-appointment charge.
        AppHost.waitFor(() -> chargePage() != null && chargePage() != page, 300);
        Object noAppointment = AppHost.field(chargePage(), "refundSection");
        DoubleEditField amount = AppHost.field(noAppointment, "amount");
        AppHost.type(amount, "50");
        CsmUi.pick(AppHost.field(noAppointment, "currency"), XVL.formatter.format(Currency.EUR));
        // Typing 50 and switching to EUR is expected to turn the amount into 46.0. Comparing
        // through Double.valueOf avoids a null pointer while the field is still empty.
        assertTrue(String.valueOf(amount.getDouble()), AppHost.waitFor(() -> Double.valueOf(46.0).equals(amount.getDouble()), 300));
    }

    /**
     * Keeps overwriting found, so it returns the last PatientChargePage in the shown order, or
     * null when none is shown.
     */
    private static PatientChargePage chargePage() {
        PatientChargePage found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof PatientChargePage) found = (PatientChargePage) view;
        }
        return found;
    }
}

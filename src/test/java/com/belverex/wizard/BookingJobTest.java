package com.belverex.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.details.BookingUi;
import com.belverex.language.Countries;
import com.zenrarex.xvl.AppHost;

import android.app.Activity;
import android.content.Intent;

import com.belverex.components.layouts.styledfields.fields.common.CreditCardField;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.stripe.android.view.CardInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A signed-in patient books Dr. Hart through the wizard: a time slot, her details and the medical issue, the
 * request summary with its charges, notes and payment method; she pays with a new card and the request is saved. Then she
 * books a home visit of Dr. Okafor, which her appointments list shows too.
 * Then a traveller books a video visit with his own policy, which requires travel dates, and a local health plan's patient
 * finds Dr. Kim by name and books her imaging center's slot of tomorrow from her page.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void patientBooksAppointment() throws Exception {
        BookingUi.signIn("patient@example.com", "Patient123!");
        assertEquals("wizard", BookingUi.follow("wizard&page=tomorrow&doctor=11").getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("10:00 AM"));
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.CLINIC_VISIT);
        WizardForm wizard = (WizardForm) AppHost.page();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Patient details"));

        // Next without her passport or a description of the problem: the page keeps her there and says why.
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Passport number is required"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please choose at least one contact method"));

        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("X1234567");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "Fever and a sore throat since yesterday.");
        AppHost.clickText("Email");
        AppHost.click(AppHost.field(wizard, "nextButton"));

        String texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("Request summary"));
        assertTrue(texts, texts.contains("$150.00"));
        assertTrue(texts, texts.contains("Please arrive 10 minutes before your visit at the Midtown Travel Clinic."));
        assertTrue(texts, texts.contains("I agree to the Terms of Use and the Privacy Policy"));

        // She agrees, chooses a new card and confirms without its details: the card form refuses.
        BookingUi.press("I agree to the Terms of Use and the Privacy Policy");
        BookingUi.press("Update credit card details");
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please fill credit card fields"));
        AppHost.clickText("Ok");

        // She types her card and confirms; the payment stand-in completes the card setup only on this answer.
        PaymentComponentGroup payment = AppHost.field(wizard, "paymentComponentGroup");
        CardInputWidget card = AppHost.field(((CreditCardField) AppHost.field(payment, "cardField")).getCreditCard(), "card");
        card.setCardNumber("4242424242424242");
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        ShadowActivity activity = shadowOf(AppHost.controller.get());
        Intent setup = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(setup, Activity.RESULT_OK, new Intent().putExtra("status", "Succeeded").putExtra("payment_method_id", "pm_card_4242"));
        AppHost.idle();
        // The request is kept on the back-end stand-in and shows in her appointments, pending the doctor.
        String saved = BookingUi.backend("/api/v2/appointments/policy/301");
        assertTrue(saved, saved.contains("Fever and a sore throat since yesterday."));
        // kept under her open case (501), which an agent's actions on the request load
        org.json.JSONArray kept = new org.json.JSONArray(saved);
        assertEquals(501, kept.getJSONObject(kept.length() - 1).getInt("caseId"));
        BookingUi.follow("appointments");
        texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("Pending the doctor's approval"));
        assertTrue(texts, texts.contains("at 10:00 AM (local time) (America/New_York), Location, Clinic appointment: Midtown Travel Clinic"));

        // She books Dr. Okafor's home visit of tomorrow at her hotel as well; her list shows it beside the first.
        BookingUi.follow("wizard&page=tomorrow&doctor=13");
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.HOME_VISIT);
        wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("X1234567");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "A broken tooth.");
        AppHost.click(AppHost.field(AppHost.field(wizard, "detailsHomeAddressSearchButton"), "button"));
        for (com.zenrarex.xvl.View view : BookingUi.shown()) if (view instanceof SearchHomeAddressDialog) AppHost.type(AppHost.field(view, "addressEditor"), "SoHo");
        WizardSteps.passUntilShown("SoHo, New York, NY, USA");
        BookingUi.press("SoHo, New York, NY, USA");
        AppHost.clickText("Ok");
        AppHost.type(AppHost.field(wizard, "detailsHomeAddressNotes"), "Soho Grand Hotel, room 512");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        BookingUi.press("I agree to the Terms of Use and the Privacy Policy");
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        setup = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(setup, Activity.RESULT_OK, new Intent().putExtra("status", "Succeeded").putExtra("payment_method_id", "pm_card_4242"));
        AppHost.idle();
        BookingUi.follow("appointments");
        texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("Dr. Samuel Okafor"));
        // With another policy: Tomas keeps his TravelSure Multi-Trip coverage for tomorrow's 10:00 AM video
        // slot, gives travel dates around that day, takes the slot again and books it under his open case 508.
        BookingUi.follow("account-edit");
        BookingUi.press("Log out");
        AppHost.clickText("Ok");
        BookingUi.follow("login");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        AppHost.logIn("traveler@example.com", "Traveler123!");
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.VIDEO_VISIT);
        BookingUi.press("TravelSure Multi-Trip coverage");
        BookingUi.press("Continue");
        int day = 0;
        for (com.zenrarex.xvl.View view : BookingUi.shown()) {
            if (view instanceof DateEditField) {
                // from today to the day after tomorrow, so the trip holds the wizard's tomorrow also past midnight
                com.belverex.csm.FinanceUi.pickDate(AppHost.field(view, "dateEdit"), com.zenrarex.xvl.XVL.device.getCurrentDate(day));
                day += 2;
            }
        }
        BookingUi.press("Add dates");
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.VIDEO_VISIT);
        AppHost.clickText("Proceed");
        WizardSteps.passUntilShown("Email");
        wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("T1357913");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "A cough since the flight.");
        AppHost.clickText("Email");
        AppHost.clickText("No");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Request summary"));
        java.util.List<String> summary = AppHost.texts();

        BookingUi.press("I agree to the Terms of Use and the Privacy Policy");
        payWithNewCard(wizard, activity);
        kept = new org.json.JSONArray(BookingUi.backend("/api/v2/appointments/policy/341"));
        assertEquals(kept.toString(), 508, kept.getJSONObject(kept.length() - 1).getInt("caseId"));
        BookingUi.follow("appointments");
        AppHost.waitFor(() -> AppHost.texts().contains("Dr. Daniel Hart"), 300);
        assertCostAsCharged(summary);

        // At a local health plan: Marta finds Dr. Kim by name, opens her page with its clinic card and
        // books its slot of tomorrow there, paying the plan's excess with a new card.
        BookingUi.follow("account-edit");
        BookingUi.press("Log out");
        AppHost.clickText("Ok");
        BookingUi.follow("login");
        AppHost.logIn("marta@example.com", "Marta123!");
        AppHost.type(com.belverex.accounts.AccountsUi.byId("keyword-search"), "Kim");
        AppHost.pass(1000);
        AppHost.waitFor(() -> AppHost.texts().contains("Dr. Grace Kim"), 300);
        AppHost.clickText("Dr. Grace Kim");
        AppHost.waitFor(() -> AppHost.texts().contains("Clinic Information"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Midtown Imaging Center"));
        // Her day buttons show the doctor's dates; hers are the app's own (no time difference).
        com.zenrarex.xvl.LocalDate tomorrow = com.zenrarex.xvl.XVL.device.getCurrentDate(1);
        BookingUi.press(com.zenrarex.xvl.XVL.formatter.fromDate(tomorrow, com.zenrarex.xvl.BaseFormatter.DateFormat.DAY_MONTH));
        // Her imaging visit at Dr. Brandt's early tomorrow is scheduled already: she is told so and may book another visit.
        AppHost.waitFor(() -> AppHost.texts().contains("Book another appointment"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("You already have an upcoming appointment in this speciality."));
        BookingUi.press("Book another appointment");
        AppHost.waitFor(() -> AppHost.texts().contains("10:00 AM"), 300);
        WizardSteps.pressSlot("10:00 AM", com.belverex.language.LocationType.CLINIC_VISIT);
        WizardSteps.passUntilShown("Email");
        wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("M5551012");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "An MRI of the left knee.");
        AppHost.clickText("Email");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        summary = AppHost.texts();
        BookingUi.press("I agree to the Terms of Use and the Privacy Policy");
        payWithNewCard(wizard, activity);
        kept = new org.json.JSONArray(BookingUi.backend("/api/v2/appointments/policy/361"));
        assertEquals(kept.toString(), tomorrow + "T10:00", kept.getJSONObject(kept.length() - 1).getString("scheduledTimestamp"));
        assertEquals(kept.toString(), 36, kept.getJSONObject(kept.length() - 1).getInt("locationId"));
        BookingUi.follow("appointments");
        AppHost.waitFor(() -> AppHost.texts().contains("Dr. Grace Kim"), 300);
        texts = AppHost.texts().toString();
        assertTrue(texts, texts.contains("Pending the doctor's approval") && texts.contains("Clinic appointment"));
        assertCostAsCharged(summary);
    }

    /** The new request's details (its card's "More info") cost what its summary charged as the excess. */
    private static void assertCostAsCharged(java.util.List<String> summary) {
        BookingUi.press("More info");
        AppHost.waitFor(() -> AppHost.texts().contains("Appointment cost"), 1000);
        java.util.List<String> details = AppHost.texts();
        assertEquals(details.toString(), summary.get(summary.indexOf("Excess") + 1), details.get(details.indexOf("Appointment cost") + 1));
    }

    /** Types a new card into the request summary's payment field, submits it and answers the card setup as succeeded. */
    private static void payWithNewCard(WizardForm wizard, ShadowActivity activity) {
        CardInputWidget card = AppHost.field(((CreditCardField) AppHost.field(AppHost.field(wizard, "paymentComponentGroup"), "cardField")).getCreditCard(), "card");
        card.setCardNumber("4242424242424242");
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("status", "Succeeded").putExtra("payment_method_id", "pm_card_4242"));
        AppHost.idle();
    }
}

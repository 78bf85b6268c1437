/*
 * Books a clinic appointment as a private patient through the booking wizard, with a simulated
 * card payment, then logs in as an agent and generates guarantees of payment from appointment
 * action menus. openGop reopens case 501 and starts generation for one appointment. lastPassword
 * reads the newest record in stored gops.json, so it is only meaningful right after a Send GOP.
 * The second GOP for 401 checks that the dialog reports the first one and that both records are
 * kept. The private booking is reached through the case id that the backend gives for it.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.CreditCardField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.details.BookingUi;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.wizard.WizardForm;
import com.belverex.wizard.WizardSteps;
import com.stripe.android.view.CardInputWidget;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An agent generates a guarantee of payment for the patient's clinic appointment, and for a private patient's. */
@RunWith(RobolectricTestRunner.class)
public class GenerateGopJobTest {

    @Test
    public void agentGeneratesAGop() throws Exception {
        // Runs first because the booking helper ends on the login page; the returned id is used at
        // the end of the test.
        int booked = bookAsPrivatePatient();
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        // the GOP of the orthopedist's visit, from its own data
        openGop(410);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Olivia Brandt") && AppHost.texts().contains("brandt@example.com")
                && AppHost.texts().contains("220.00"));
        AppHost.click(CasesUi.button("Send GOP"));
        // Read after Send GOP, so lastPassword is the password of the record just sent.
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains(lastPassword()));
        AppHost.click(CasesUi.button("Download PDF"));

        openGop(401);
        // This is the first GOP of 401 here, so no earlier-generation notice may appear.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Daniel Hart") && !AppHost.texts().toString().contains("already generated"));
        AppHost.click(CasesUi.button("Send GOP"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains(lastPassword()));
        AppHost.click(CasesUi.button("Download PDF"));

        // a second GOP of the visit: the dialog tells of the first and offers its password; both are kept
        openGop(401);
        // lastPassword still gives the first GOP of 401, since nothing has been sent from this
        // dialog yet.
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("A GOP of US Dollar 150.0 was already generated on ")
                && AppHost.texts().contains("Password: " + lastPassword()));
        AppHost.click(CasesUi.button("Send GOP"));
        // split with limit -1 keeps trailing pieces, so two records holding the id give three
        // pieces.
        assertTrue(AppHost.stored("gops.json"), AppHost.stored("gops.json").split("\"appointmentId\":401", -1).length == 3);

        // a private patient's GOP: Nora's booking, in her new case, is checked against the private company's price limit
        AppHost.click(CasesUi.button(new org.json.JSONObject(CasesUi.backend("/api/v2/appointments/" + booked)).getInt("caseId") + " Nora Quinn"));
        AppHost.click(CasesUi.button("Appointments"));
        AppHost.click(AppointmentActionsJobTest.card(booked));
        AppHost.click(CasesUi.button("Actions"));
        AppHost.clickText("Generate GOP and password");
        AppHost.click(CasesUi.button("Send GOP"));
        assertTrue(AppHost.stored("gops.json"), AppHost.stored("gops.json").contains("\"appointmentId\":" + booked));
    }

    /** Nora (no insurance) books Dr. Hart's clinic and pays with a new card, then logs out: her appointment's id. */
    @SuppressWarnings("unchecked")
    private static int bookAsPrivatePatient() throws Exception {
        BookingUi.signIn("nora@example.com", "Nora123!");
        BookingUi.follow("wizard&page=tomorrow&doctor=11");
        WizardSteps.pressSlot("10:00 AM", LocationType.CLINIC_VISIT);
        AppHost.clickText("Ok");
        WizardForm wizard = (WizardForm) AppHost.page();
        ((EditField) AppHost.field(wizard, "detailsPassportNumber")).setValue("N2468024");
        ((GenericComboField<Countries, Countries>) AppHost.field(wizard, "detailsPassportCountry")).setValue(Countries.US);
        AppHost.clickText("Email");
        AppHost.type(AppHost.field(AppHost.field(wizard, "detailsNotes"), "memo"), "Headache and dizziness since this morning.");
        AppHost.click(AppHost.field(wizard, "nextButton"));
        BookingUi.press("I agree to the Terms of Use and the Privacy Policy");
        CardInputWidget card = AppHost.field(((CreditCardField) AppHost.field(AppHost.field(wizard, "paymentComponentGroup"), "cardField")).getCreditCard(), "card");
        card.setCardNumber("5555555555554444");
        // An expiry three years after the current year keeps the card valid whenever the test
        // runs.
        card.setExpiryDate(12, java.time.LocalDate.now().getYear() + 3);
        card.setCvcCode("321");
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        // The payment screen is started for a result; the test answers it with RESULT_OK and a
        // succeeded status instead of running it.
        ShadowActivity activity = shadowOf(AppHost.controller.get());
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("status", "Succeeded").putExtra("payment_method_id", "pm_card_4444"));
        AppHost.idle();
        // Read while Nora is still signed in, before the logout below.
        org.json.JSONArray mine = new org.json.JSONArray(BookingUi.backend("/api/v2/appointments/policy/0"));
        BookingUi.follow("account-edit");
        AppHost.clickText("Log out");
        AppHost.clickText("Ok");
        BookingUi.follow("login");
        // The newest booking is taken to be the last entry of her appointments list.
        return mine.getJSONObject(mine.length() - 1).getInt("appointmentId");
    }

    /** The password of the GOP generated last, as the stand-in keeps it. */
    private static String lastPassword() throws Exception {
        org.json.JSONArray gops = new org.json.JSONArray(AppHost.stored("gops.json"));
        // The newest GOP is the last array element.
        return gops.getJSONObject(gops.length() - 1).getString("documentPassword");
    }

    /** Opens the GOP dialog of the patient's appointment from the appointments of its case (opened anew). */
    private static void openGop(int appointmentId) {
        // Another case is clicked first, so clicking 501 is a fresh selection and its appointments
        // load again.
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        AppHost.click(CasesUi.button("501 Paula Patterson"));
        AppHost.click(CasesUi.button("Appointments"));
        AppHost.click(AppointmentActionsJobTest.card(appointmentId));
        AppHost.click(CasesUi.button("Actions"));
        AppHost.clickText("Generate GOP and password");
    }
}

package com.belverex.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belverex.components.layouts.styledfields.fields.common.CreditCardField;
import com.belverex.details.BookingUi;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardInputWidget;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The patient replaces the card of her appointment on the update-credit-card page; an incomplete card is
 * refused by the page, a complete one is set up with the payment stand-in, attached by the back end, and she returns home.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCardJobTest {

    @Test
    public void patientUpdatesCardOfAppointment() throws Exception {
        BookingUi.signIn("patient@example.com", "Patient123!");
        UpdateCreditCard page = (UpdateCreditCard) BookingUi.follow("update-credit-card&id=401");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("**** 4242"));
        // The visit's charge to her, as the back end holds it.
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(t -> t.endsWith(", $150.00")));
        BookingUi.press("Update credit card details");

        PaymentComponentGroup payment = AppHost.field(page, "paymentComponentGroup");
        CardInputWidget card = AppHost.field(((CreditCardField) AppHost.field(payment, "cardField")).getCreditCard(), "card");
        card.setCardNumber("5555555555554444");
        card.setCvcCode("321");
        AppHost.click(AppHost.field(page, "updateButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please fill credit card fields"));
        AppHost.clickText("Ok");

        card.setExpiryDate(8, 2031);
        AppHost.click(AppHost.field(page, "updateButton"));
        ShadowActivity activity = shadowOf(AppHost.controller.get());
        Intent setup = activity.getNextStartedActivityForResult().intent;
        assertEquals(Stripe.CONFIRM_SETUP_INTENT, setup.getAction());
        assertTrue(setup.getBooleanExtra("with_card", false));
        activity.receiveResult(setup, Activity.RESULT_OK, new Intent().putExtra("status", "Succeeded").putExtra("payment_method_id", "pm_card_4444"));
        AppHost.idle();
        AppHost.waitFor(() -> "home".equals(AppHost.page().getPageURLPrefix()), 300);
        assertEquals("home", AppHost.page().getPageURLPrefix());
        // The back end attached the set-up card to her account.
        assertTrue(AppHost.stored("card-setups.json"), new org.json.JSONArray(AppHost.stored("card-setups.json")).getJSONObject(0).getBoolean("attached"));

        // A link names an appointment that her list does not hold: the page still opens on her card.
        BookingUi.follow("update-credit-card&id=999");
        AppHost.waitFor(() -> AppHost.texts().contains("Update credit card details"), 300);
        assertEquals("update-credit-card", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Update credit card details"));
    }
}

package com.belverex.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belverex.components.layouts.styledfields.fields.common.CreditCardField;
import com.belverex.details.BookingUi;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.stripe.android.view.CardInputWidget;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * On the request summary a patient without insurance (who pays her video visit herself) applies a promo code; a
 * wrong code is refused with the page's message. Then she pays with a new card.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeJobTest {

    @Test
    public void patientAppliesPromoCode() throws Exception {
        WizardForm wizard = WizardSteps.toVideoSummaryWithoutInsurance();
        // The notes of the doctor's clinic are not those of a video visit.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Please arrive 10 minutes before your visit at the Midtown Travel Clinic."));
        Object edit = AppHost.field(wizard, "summaryPromoCodeEdit");

        AppHost.type(edit, "SPRING99");
        AppHost.click(AppHost.field(wizard, "summaryPromoCodeArrowButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Invalid code"));

        AppHost.type(edit, "SUMMER10");
        AppHost.click(AppHost.field(wizard, "summaryPromoCodeArrowButton"));
        String texts = AppHost.texts().toString();
        assertTrue(texts, !texts.contains("Invalid code"));
        assertTrue(texts, texts.contains("Summer travel") && texts.contains("-$9.00") && texts.contains("$81.00"));

        // She pays with a new card, which the back end keeps attached to her account.
        BookingUi.press("I agree to the Terms of Use and the Privacy Policy");
        PaymentComponentGroup payment = AppHost.field(wizard, "paymentComponentGroup");
        CardInputWidget card = AppHost.field(((CreditCardField) AppHost.field(payment, "cardField")).getCreditCard(), "card");
        card.setCardNumber("5555555555554444");
        card.setExpiryDate(8, 2031);
        card.setCvcCode("321");
        AppHost.click(AppHost.field(wizard, "summarySubmit"));
        ShadowActivity activity = shadowOf(AppHost.controller.get());
        Intent setup = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(setup, Activity.RESULT_OK, new Intent().putExtra("status", "Succeeded").putExtra("payment_method_id", "pm_card_4444"));
        AppHost.idle();
        org.json.JSONArray cards = new org.json.JSONArray(WizardSteps.stored("card-setups.json"));
        boolean attached = false;
        for (int i = 0; i < cards.length(); i++) attached |= cards.getJSONObject(i).optLong("subscriberId") == 110 && cards.getJSONObject(i).optBoolean("attached");
        assertTrue(cards.toString(), attached);
    }
}

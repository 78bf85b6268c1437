package com.belverex.wizard;

import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 40: on the request summary a patient without insurance (who pays her video visit herself) applies a promo code; a
 * wrong code is refused with the page's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeJobTest {

    @Test
    public void patientAppliesPromoCode() {
        WizardForm wizard = WizardSteps.toVideoSummaryWithoutInsurance();
        Object edit = AppHost.field(wizard, "summaryPromoCodeEdit");

        AppHost.type(edit, "SPRING99");
        AppHost.click(AppHost.field(wizard, "summaryPromoCodeArrowButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Invalid code"));

        AppHost.type(edit, "SUMMER10");
        AppHost.click(AppHost.field(wizard, "summaryPromoCodeArrowButton"));
        String texts = AppHost.texts().toString();
        assertTrue(texts, !texts.contains("Invalid code"));
        assertTrue(texts, texts.contains("Summer travel") && texts.contains("-$9.00") && texts.contains("$81.00"));
    }
}

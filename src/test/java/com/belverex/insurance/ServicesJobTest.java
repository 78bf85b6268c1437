/*
 * Signs in as an insured patient, opens the services page from the bottom menu and checks that it
 * lists the renewal entry. It then presses the delayed-luggage entry and reads the intent the
 * activity started.
 */
package com.belverex.insurance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An insured patient opens the services hub from the bottom menu and follows the delayed-luggage link. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobTest {

    @Test
    public void insuredPatientOpensDelayedLuggageLink() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        InsuranceUi.press("Services");
        AppHost.waitFor(() -> AppHost.page() instanceof ServicePage, 300);
        // Repeats the waitFor condition as an assertion, so that if the 300 limit runs out, the
        // failure message names the page actually reached.
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ServicePage);
        System.out.println("services: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Renew policy"));

        InsuranceUi.press("Delayed Luggage");
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        // Only the start of the address, up to the subject parameter, is compared; whatever value
        // follows it is not checked.
        assertTrue(String.valueOf(opened), opened.getDataString().startsWith("https://travelsure.example.com/luggage?subject="));
    }
}

/*
 * Signs in as an insured patient, opens the services page from the bottom menu and presses the
 * renewal entry. It then checks, through Robolectric's shadow of the running activity, that the
 * app started an intent whose data string is the insurer's renewal web address.
 */
package com.belverex.insurance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An insured patient renews her policy from the services hub: the insurer's renewal site opens. */
@RunWith(RobolectricTestRunner.class)
public class RenewPolicyJobTest {

    @Test
    public void insuredPatientRenewsPolicy() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        InsuranceUi.press("Services");
        AppHost.waitFor(() -> AppHost.page() instanceof ServicePage, 300);
        InsuranceUi.press("Renew policy");
        // getNextStartedActivity returns the intent recorded by the press just before, or null if
        // none was started, which the assertion checks before reading its data.
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && "https://travelsure.example.com/renew".equals(opened.getDataString()));
    }
}

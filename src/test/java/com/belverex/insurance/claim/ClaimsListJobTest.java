/*
 * Signs in as a patient, opens the services page and follows "View Claims". It then checks that
 * the claims list shows its total heading and not the empty-list notice.
 */
package com.belverex.insurance.claim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.insurance.InsuranceUi;
import com.belverex.insurance.ServicePage;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient with a past claim opens "View Claims" from the services hub and sees it listed. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsListJobTest {

    @Test
    public void patientListsHerClaims() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        InsuranceUi.press("Services");
        AppHost.waitFor(() -> AppHost.page() instanceof ServicePage, 300);
        System.out.println("services: " + AppHost.texts());
        InsuranceUi.press("View Claims");
        // The wait covers the page switch; the assertion after it repeats the check so that a
        // timeout fails with the page reached.
        AppHost.waitFor(() -> AppHost.page() instanceof ClaimsList, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ClaimsList);
        System.out.println("claims: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Claims Total"));
        // Together with the "Claims Total" heading, the missing empty notice shows that at least
        // one claim is listed for her.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("There are no claims to display"));
    }
}

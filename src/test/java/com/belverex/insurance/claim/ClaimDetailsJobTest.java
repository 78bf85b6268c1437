package com.belverex.insurance.claim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient opens one of her claims; a link to a claim she has not goes back home. */
@RunWith(RobolectricTestRunner.class)
public class ClaimDetailsJobTest {

    @Test
    public void patientViewsHerClaim() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        // A mistyped claim id: the page finds no such appointment and leaves.
        InsuranceUi.follow("claim_details&id=999&page=EXPENSES");
        AppHost.idle();
        assertFalse(String.valueOf(AppHost.page()), AppHost.page() instanceof ClaimDetails);

        InsuranceUi.follow("claim_details&id=420&page=EXPENSES");
        AppHost.waitFor(() -> AppHost.page() instanceof ClaimDetails, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ClaimDetails);
        System.out.println("claim: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("Ibuprofen and ankle brace"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson, P-100201"));
    }
}

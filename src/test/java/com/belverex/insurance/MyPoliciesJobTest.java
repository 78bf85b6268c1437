package com.belverex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.data.InsuranceDetails;
import com.belverex.language.PolicyStatus;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An insured patient opens her policies and cancels one, first changing her mind once. */
@RunWith(RobolectricTestRunner.class)
public class MyPoliciesJobTest {

    @Test
    public void patientSeesAndCancelsHerPolicy() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        assertTrue(String.valueOf(AppHost.page()), InsuranceUi.follow("policies") instanceof PolicyList);
        System.out.println("policies: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("TRV-100201"));

        // She presses cancel, then changes her mind in the confirmation: the policy stays active.
        InsuranceUi.press("Cancel policy");
        InsuranceUi.press("Cancel");
        assertEquals(PolicyStatus.ACTIVE, InsuranceDetails.allPolicies().get(0).getStatus());

        InsuranceUi.press("Cancel policy");
        InsuranceUi.press("Ok");
        System.out.println("cancelled: " + AppHost.texts());
        assertEquals(PolicyStatus.CANCELLED, InsuranceDetails.allPolicies().get(0).getStatus());
        assertFalse(AppHost.texts().contains("Cancel policy"));
    }
}

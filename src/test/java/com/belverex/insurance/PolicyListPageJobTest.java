package com.belverex.insurance;

import static org.junit.Assert.assertEquals;

import com.belverex.accounts.AccountsUi;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The page: a clinic's direct link that names no insurer asks the signed-in patient which coverage to use
 * (`policy-list`); picking her TravelSure policy leads on to the patient details of that policy.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyListPageJobTest {

    @Test
    public void patientPicksCoverageOnPolicyListPage() {
        AppHost.start("direct-clinic&doctor=12&location=33");
        AppHost.pass(2500);
        AccountsUi.settle();
        AppHost.clickText("Continue");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.pass(1500);
        AccountsUi.settle();
        // Her visit elsewhere in this clinic is pointed out first.
        InsuranceUi.press("Please click here to continue");
        AccountsUi.settle();
        assertEquals(AppHost.texts().toString(), "policy-list", AppHost.page().getPageURLPrefix());
        System.out.println("policy list: " + AppHost.texts());
        InsuranceUi.press("TravelSure");
        AccountsUi.settle();
        assertEquals("add-patient", AppHost.page().getPageURLPrefix());
        assertEquals(301, InsuranceDetails.policy().getPolicyId());
    }
}

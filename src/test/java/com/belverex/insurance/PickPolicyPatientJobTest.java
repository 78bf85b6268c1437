package com.belverex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On her home page a patient opens the policy list and picks private care, then her coverage again, then the patient list of that
 * policy and picks her son.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPolicyPatientJobTest {

    @Test
    public void patientPicksPolicyAndPatient() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        System.out.println("home: " + AppHost.texts());

        AppHost.clickText("TravelSure");
        System.out.println("policies: " + AppHost.texts());
        InsuranceUi.press("Private");
        assertEquals(0, InsuranceDetails.policy().getCompanyId());
        AppHost.clickText("Private");
        InsuranceUi.press("TravelSure");
        assertEquals(301, InsuranceDetails.policy().getPolicyId());

        AppHost.clickText("Paula");
        System.out.println("patients: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Leo Patterson"));
        InsuranceUi.press("Leo Patterson");
        assertEquals(202, InsuranceDetails.person().getPersonId());
        System.out.println("picked: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Leo"));
    }
}

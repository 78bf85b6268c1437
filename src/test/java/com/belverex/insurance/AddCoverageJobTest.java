package com.belverex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.AddCoverageController;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.AppHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: an insured patient adds a second policy from her policies page, after one number in the wrong form. */
@RunWith(RobolectricTestRunner.class)
public class AddCoverageJobTest {

    @Test
    public void patientAddsSecondPolicy() {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        InsuranceUi.follow("policies");
        InsuranceUi.press("Add policy");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AddCoverageController);
        InsuranceUi.press("TravelSure");
        System.out.println("company: " + AppHost.texts());
        Map<InsuranceIdFieldsEnum, Object> fields = AppHost.field(AppHost.field(AppHost.page(), "view"), "idFields");
        Object number = AppHost.field(fields.get(InsuranceIdFieldsEnum.POLICY_NUMBER), "view");
        int before = InsuranceDetails.allPolicies().size();

        // The number without the insurer's prefix: the field rejects it and nothing is sent.
        AppHost.type(number, "300321");
        InsuranceUi.press("Continue");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Policy number is required"));
        assertEquals(before, InsuranceDetails.allPolicies().size());

        AppHost.type(number, "TRV-300321");
        InsuranceUi.press("Continue");
        System.out.println("added: " + AppHost.page() + " " + AppHost.texts());
        assertEquals(before + 1, InsuranceDetails.allPolicies().size());
        assertTrue(InsuranceDetails.allPolicies().stream().anyMatch(p -> "TRV-300321".equals(p.getPolicyNumber())));
    }
}

package com.belverex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.AddCoverageController;
import com.belverex.accounts.addcoverageview.selectedbrandpage.SelectedBrandController;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.AppHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An insured patient adds a second policy from her policies page, after one number in the wrong form, then a
 * third whose number two insurers hold, choosing her insurer, which validates the policy when she picks a patient.
 */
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

        InsuranceUi.follow("policies");
        InsuranceUi.press("Add policy");
        InsuranceUi.press("TravelSure");
        fields = AppHost.field(AppHost.field(AppHost.page(), "view"), "idFields");
        AppHost.type(AppHost.field(fields.get(InsuranceIdFieldsEnum.POLICY_NUMBER), "view"), "TRV-380380");
        InsuranceUi.pick(AppHost.field(fields.get(InsuranceIdFieldsEnum.DATE_OF_BIRTH), "view"), java.time.LocalDate.of(1985, 4, 12));
        InsuranceUi.press("Continue");
        // Two of TravelSure's insurers hold this number: she picks hers.
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof SelectedBrandController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(java.util.List.of("Alpina Assist", "Borea Assist")));
        InsuranceUi.press("Alpina Assist");
        InsuranceUi.press("Continue");
        assertTrue(InsuranceDetails.allPolicies().stream().anyMatch(p -> "TRV-380380".equals(p.getPolicyNumber()) && p.getCompanyId() == 14));
        assertTrue(InsuranceDetails.allPolicies().stream().noneMatch(p -> p.getCompanyId() == 15));

        // Alpina Assist validates its client's policy before she picks a patient: the number is the insurer's.
        InsuranceUi.follow("home");
        AppHost.click(AccountsUi.byId("select-patient"));
        AppHost.waitFor(() -> AppHost.texts().contains("Select patient"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(java.util.List.of("Select patient", "Paula Patterson")));
    }
}

package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.assistance.partnerview.PartnerModeController;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.csm.CsmUi;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A partner signs in, opens the assistance page from the launcher and finds a customer's policy by its number, then creates a new one. */
@RunWith(RobolectricTestRunner.class)
public class PartnerModeJobTest {

    @Test
    public void partnerFindsPolicyAndSeesCoverage() throws Exception {
        InsuranceUi.signIn("partner@example.com", "Partner123!");
        InsuranceUi.press("Assistance page");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PartnerModeController);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "partnerModePresenter"), "view");

        // A number in the wrong form: the company's pattern rejects it and nothing is loaded.
        AppHost.type(AppHost.field(view, "policyNumberField"), "12345");
        AppHost.click(AppHost.field(view, "continueButton"));
        System.out.println("wrong number: " + AppHost.texts());
        assertNull(AssistanceSharedContext.getInstance().getPolicy());

        AppHost.type(AppHost.field(view, "policyNumberField"), "TRV-200311");
        AppHost.click(AppHost.field(view, "continueButton"));
        System.out.println("found: " + AppHost.texts());
        assertEquals(311, AssistanceSharedContext.getInstance().getPolicy().getPolicyId());
        assertEquals(2, AssistanceSharedContext.getInstance().getPolicy().getPeople().size());

        // A number the company doesn't hold yet: she creates the customer's policy.
        AppHost.type(AppHost.field(view, "policyNumberField"), "TRV-200999");
        AppHost.click(AppHost.field(view, "continueButton"));
        assertNull(AssistanceSharedContext.getInstance().getPolicy());
        Object coverage = AppHost.field(AppHost.field(view, "coverageDetailsPresenter"), "view");
        Object customer = AppHost.field(coverage, "mainBeneficiary");
        AppHost.type(AppHost.field(customer, "firstName"), "Nora");
        AppHost.type(AppHost.field(customer, "lastName"), "Lind");
        InsuranceUi.pick(AppHost.field(coverage, "policyStartDateField"), LocalDate.now());
        InsuranceUi.pick(AppHost.field(coverage, "policyEndDateField"), LocalDate.now().plusDays(30));
        AppHost.type(AppHost.field(coverage, "emailEditorField"), "nora@example.com");
        CsmUi.pick(AppHost.field(coverage, "contactLanguageField"), "English");
        InsuranceUi.press("Create");
        System.out.println("created: " + AppHost.texts());
        String stored = AppHost.stored("partner-policies.json");
        assertTrue(stored, stored.contains("\"policyNumber\":\"TRV-200999\""));
        // Nora is the new policy's person, with an id of her own.
        org.json.JSONArray persons = new org.json.JSONArray(AppHost.stored("persons.json"));
        boolean nora = false;
        for (int i = 0; i < persons.length(); i++) {
            org.json.JSONObject person = persons.getJSONObject(i);
            nora |= "Nora".equals(person.optString("firstName")) && "TRV-200999".equals(person.optString("policyNumber")) && person.optLong("personId") > 0;
        }
        assertTrue(persons.toString(), nora);
        // The saved policy got its access link, which the page shows her to send: the app's link data of the insurer
        // and the number ({"c":"7","p":"TRV-200999"}) for the add-policy page.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("https://app.example.com/?data=eyJjIjoiNyIsInAiOiJUUlYtMjAwOTk5In0#policy"));
    }
}

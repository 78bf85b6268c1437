package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.assistance.partnerview.PartnerModeController;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.csm.CsmUi;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 67: a partner signs in, opens the assistance page from the launcher and finds a customer's policy by its number, then creates a new one. */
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
        pick(AppHost.field(coverage, "policyStartDateField"), LocalDate.now());
        pick(AppHost.field(coverage, "policyEndDateField"), LocalDate.now().plusDays(30));
        AppHost.type(AppHost.field(coverage, "emailEditorField"), "nora@example.com");
        CsmUi.pick(AppHost.field(coverage, "contactLanguageField"), "English");
        InsuranceUi.press("Create");
        System.out.println("created: " + AppHost.texts());
        String stored = AppHost.stored("partner-policies.json");
        assertTrue(stored, stored.contains("\"policyNumber\":\"TRV-200999\"") && stored.contains("\"firstName\":\"Nora\""));
        // The saved policy got its access link, which the page shows her to send.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("https://app.localhost/#policy&company=7&POLICY_NUMBER=TRV-200999"));
    }

    private static void pick(DateEditField field, LocalDate date) {
        com.zenrarex.xvl.Date edit = AppHost.field(field, "dateEdit");
        ((android.view.View) AppHost.field(edit, "widget")).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }
}

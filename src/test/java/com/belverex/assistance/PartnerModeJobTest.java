package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.assistance.partnerview.PartnerModeController;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 67: a partner signs in, opens the assistance page from the launcher and finds a customer's policy by its number. */
@RunWith(RobolectricTestRunner.class)
public class PartnerModeJobTest {

    @Test
    public void partnerFindsPolicyAndSeesCoverage() {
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
    }
}

package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.assistance.partnerview.PartnerModeController;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 69: a partner opens the access link of a customer's policy, copies it for the patient and goes back. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLinkJobTest {

    @Test
    public void partnerCopiesPolicyLink() {
        InsuranceUi.signIn("partner@example.com", "Partner123!");
        InsuranceUi.press("Assistance page");
        Object view = AppHost.field(AppHost.field(AppHost.page(), "partnerModePresenter"), "view");
        AppHost.type(AppHost.field(view, "policyNumberField"), "TRV-200312");
        AppHost.click(AppHost.field(view, "continueButton"));

        AppHost.click(AppHost.field(view, "messageButton"));
        AppHost.waitFor(() -> AppHost.page() instanceof PartnerLinkPage, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PartnerLinkPage);
        System.out.println("link: " + AppHost.texts());
        String link = "https://app.localhost/#policy&company=7&POLICY_NUMBER=TRV-200312";
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(link));

        InsuranceUi.press("Copy link");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Copied"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppHost.controller.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(link, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        InsuranceUi.press("Go to Home screen");
        AppHost.waitFor(() -> AppHost.page() instanceof PartnerModeController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PartnerModeController);
    }
}

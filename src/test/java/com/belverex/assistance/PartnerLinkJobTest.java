package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belverex.accounts.AccountsUi;
import com.belverex.assistance.partnerview.PartnerModeController;
import com.belverex.data.InsuranceDetails;
import com.belverex.insurance.InsuranceUi;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Main;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A partner opens the access link of a customer's policy, copies it for the patient and goes back; then she
 * makes a customer's policy and copies its link, which the customer opens to add the policy.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerLinkJobTest {

    @Test
    public void partnerCopiesPolicyLink() throws Exception {
        InsuranceUi.signIn("partner@example.com", "Partner123!");
        InsuranceUi.press("Assistance page");
        Object view = AppHost.field(AppHost.field(AppHost.page(), "partnerModePresenter"), "view");
        AppHost.type(AppHost.field(view, "policyNumberField"), "TRV-200312");
        AppHost.click(AppHost.field(view, "continueButton"));

        AppHost.click(AppHost.field(view, "messageButton"));
        AppHost.waitFor(() -> AppHost.page() instanceof PartnerLinkPage, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PartnerLinkPage);
        System.out.println("link: " + AppHost.texts());
        String link = "https://app.example.com/?data=eyJjIjoiNyIsInAiOiJUUlYtMjAwMzEyIn0#policy";
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(link));

        InsuranceUi.press("Copy link");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Copied"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppHost.controller.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(link, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        InsuranceUi.press("Go to Home screen");
        AppHost.waitFor(() -> AppHost.page() instanceof PartnerModeController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PartnerModeController);

        // She makes a customer's policy, and copies its link, which the page shows once it is saved.
        InsuranceUi.createPolicy("TRV-717171", "tomas@example.com", "Tomas Berg");
        InsuranceUi.press("Copy link");
        String made = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(made, made.startsWith("https://app.example.com/?data=") && made.endsWith("#policy"));
        InsuranceUi.press("Go to Home screen");
        AppHost.waitFor(() -> AppHost.page() instanceof PartnerModeController, 300);

        // The customer, signed in on the phone, opens the link: the app restarts on it and adds the policy of the link's
        // insurer and number to the account.
        AppHost.page().hyperlink("account-edit");
        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.clickText(BottomMenu.LOG_IN.local());
        AppHost.logIn("traveler@example.com", "Traveler123!");
        // The app keeps a link that comes in while it runs and restarts on it a moment later.
        assertNotNull(AppHost.restart(() -> {
            AppHost.controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(made))).resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }));
        java.lang.reflect.Field initialized = Main.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        AppHost.start(null);
        System.out.println("opened link: " + AppHost.page() + " " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("A corporate policy of TravelSure was added to your account."));
        assertTrue(InsuranceDetails.allPolicies().stream().anyMatch(p -> "TRV-717171".equals(p.getPolicyNumber())));

        // Her coverage shows the new policy's card under the insurer's title (her Multi-Trip policy has its own).
        for (int i = 0; i < 2 && AppHost.view(CommonInfo.OK.local()) != null; i++) AppHost.clickText(CommonInfo.OK.local());
        InsuranceUi.follow("policies");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("TRV-717171"));
        assertEquals(AppHost.texts().toString(), 1, java.util.Collections.frequency(AppHost.texts(), "TravelSure"));
    }
}

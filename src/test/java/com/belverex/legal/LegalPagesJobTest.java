/*
 * Starts the app on the about page and checks its server-provided text. For each legal button, it
 * opens the page and checks its class and its localized title from Home, then goes back with the
 * top bar's back control. Every check expects the back step to return to the first AboutUs page,
 * so the next button is always clicked from that page.
 */
package com.belverex.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.language.Home;
import com.belverex.accounts.AccountsUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** As a patient: about us with its server texts, and each legal text it links to, terms of use among them. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesJobTest {

    @Test
    public void aboutUsOpensEachLegalText() {
        AppHost.start("about");
        Page about = AppHost.page();
        assertTrue(String.valueOf(about), about instanceof AboutUs);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("licensed local doctors"));

        open(about, "privacyPolicyButton", PrivacyPolicy.class, Home.POLICY.local());
        open(about, "termsOfUseButton", TermsOfUse.class, Home.TERMS.local());
        open(about, "accessibilityButton", AccessibilityTerms.class, Home.ACCESSIBILITY_DECLARATION.local());
        open(about, "cookiesDeclarationButton", CookiesDeclaration.class, Home.COOKIES_DECLARATION.local());
        open(about, "cookiesPreferencesButton", CookiesPreferences.class, Home.COOKIES_PREFERENCES.local());
        open(about, "securityAndPrivacyButton", SecurityAndPrivacy.class, Home.SECURITY_AND_PRIVACY.local());
    }

    /**
     * Reads the button from the about page by reflection and clicks it. The class comparison is
     * exact, so a subclass of the expected page would fail. Each settle waits for the page switch
     * before the page or its texts are read. The final check compares against the AboutUs page
     * captured at the start.
     */
    private static void open(Page about, String button, Class<? extends Page> page, String title) {
        AppHost.click(AppHost.field(about, button));
        AccountsUi.settle();
        assertEquals(page, AppHost.page().getClass());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(title));
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AccountsUi.settle();
        assertEquals(about, AppHost.page());
    }
}

/*
 * Walks a travel agent through the affiliate page using the shared sign-in and press helpers. A
 * Create with the form empty must leave her on the same page. A Create after the email and both
 * names are filled must open the partner link page. That page's texts must hold the
 * partner=SUNWAYS parameter, and its email field must hold the typed address. The printed texts
 * only log each step.
 */
package com.belverex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.insurance.InsuranceUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The affiliate's side: a travel agent opens the affiliate page, first presses Create with the form empty,
 * then fills in her customer's email and name and gets the access link to send to that address.
 */
@RunWith(RobolectricTestRunner.class)
public class AffiliateLinkJobTest {

    @Test
    public void affiliateCreatesAccessLink() {
        InsuranceUi.signIn("affiliate@example.com", "Affiliate123!");
        // The page that following the affiliate-mode link yields must be the affiliate page.
        assertTrue(String.valueOf(AppHost.page()), InsuranceUi.follow("affiliate-mode") instanceof AffiliateModePage);
        System.out.println("affiliate: " + AppHost.texts());

        InsuranceUi.press("Create");
        System.out.println("empty: " + AppHost.texts());
        // With nothing filled in, Create must not move her off the affiliate page.
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AffiliateModePage);

        Object page = AppHost.page();
        AppHost.type(AppHost.field(page, "policyEmailField"), "nora.lind@example.com");
        ((android.widget.TextView) AppHost.field(AppHost.field(page, "firstName"), "widget")).setText("Nora");
        ((android.widget.TextView) AppHost.field(AppHost.field(page, "lastName"), "widget")).setText("Lind");
        // Pending UI work runs before the second Create.
        AppHost.idle();
        InsuranceUi.press("Create");
        AppHost.waitFor(() -> AppHost.page() instanceof PartnerLinkPage, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PartnerLinkPage);
        System.out.println("link: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(t -> t.contains("partner=SUNWAYS")));
        assertEquals("nora.lind@example.com", ((EmailEditField) AppHost.field(AppHost.page(), "emailField")).getValue());
    }
}

/*
 * Signs in as the patient, checks that the home shows the confirmed-visit prompt, then taps the
 * view with id call-us-button and expects the details page once the app settles.
 */
package com.belverex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient's home shows the call-us button of her confirmed visit; tapping it opens that visit. */
@RunWith(RobolectricTestRunner.class)
public class CallUsJobTest {

    @Test
    public void patientTapsTheCallUsButton() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        assertEquals("home", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Visit confirmed\nSee the details"));

        AppHost.click(AccountsUi.byId("call-us-button"));
        // Lets the navigation that the tap starts finish before the page prefix is read.
        AccountsUi.settle();
        assertEquals("details", AppHost.page().getPageURLPrefix());
    }
}

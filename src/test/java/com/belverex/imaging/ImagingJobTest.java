package com.belverex.imaging;

import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 30: the imaging request form; sent with nothing filled in (the harmless mistake), it is refused. */
@RunWith(RobolectricTestRunner.class)
public class ImagingJobTest {

    @Test
    public void patientSendsEmptyImagingRequest() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.page().hyperlink(ImagingPage.PREFIX_IMAGING);
        AppHost.pass(600);
        AppHost.idle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ImagingPage);
        AppHost.clickText("Send request");
        AppHost.pass(600);
        // Nothing chosen and no referral attached: the page stays, with the contact filled from the account.
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ImagingPage);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson"));
    }
}

/*
 * Starts the app directly on the error route with a percent-encoded message and checks where it
 * lands: the localized unexpected-error and try-again texts show, the plain part of the message
 * shows, and the HTML appended to it does not.
 */
package com.belverex.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.language.Support;
import com.belverex.language.SupportButtons;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error page, reached with a server message that carries a raw HTML error page (which it leaves out). */
@RunWith(RobolectricTestRunner.class)
public class ErrorPageJobTest {

    @Test
    public void errorPageShowsTheMessageWithoutTheHtmlPage() {
        // The message parameter decodes to "Gateway timeout" followed by
        // <html><body>502</body></html>, so the check below on "502" shows the body was dropped
        // too.
        AppHost.start("error&message=Gateway%20timeout%3Chtml%3E%3Cbody%3E502%3C%2Fbody%3E%3C%2Fhtml%3E&type=HTTP");

        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ErrorPage);
        String all = AppHost.texts().toString();
        assertTrue(all, AppHost.texts().contains(Support.UNEXPECTED_ERROR.local()));
        assertTrue(all, AppHost.texts().contains(SupportButtons.TRY_AGAIN.local()));
        assertTrue(all, all.contains("Gateway timeout"));
        assertFalse(all, all.contains("<html>") || all.contains("502"));
    }
}

package com.belverex.accounts.oauth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A patient whose account was made through the insurer's single sign-on types the email; the app sends the
 * browser to the authorize page, the browser comes back to belverex://oauth2-code with a code, and the app trades it
 * at /oauth2/token and logs in; log out then ends on the logged-out home page.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuth2CodeFlowJobTest {

    @Test
    public void ssoPatientLogsInThroughTheInsurer() throws Exception {
        System.setProperty("app.oauth2ClientId", "app-client");
        System.setProperty("app.oauth2ClientSecret", "app-secret");
        AppHost.start("login");
        Object view = AppHost.field(AppHost.page(), "view");
        int[] loggedIn = {0};
        NotificationCenter.register(Notifications.LOGGED_IN, () -> loggedIn[0]++);
        AppHost.type(AppHost.field(view, "emailEditor"), "sso@example.com");
        AppHost.click(AppHost.field(view, "continueWithEmailButton"));
        AccountsUi.settle();

        Intent browser = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        assertNotNull(browser);
        assertTrue(browser.getDataString(), browser.getDataString().contains("/oauth2/authorize?"));
        // Sent to the insurer's page, the person is not logged in yet.
        assertEquals(0, loggedIn[0]);

        // The browser's part (it sends the space of "scope=openid email" as %20): the insurer's page signs the
        // person in and redirects back to the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(browser.getDataString().replace(" ", "%20")).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String redirect = connection.getHeaderField("Location");
        assertTrue(redirect, redirect.startsWith("belverex://oauth2-code?code="));

        AppHost.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        AppHost.waitFor(User::isRegistered, 500);
        AccountsUi.settle();
        assertTrue(User.isRegistered());
        assertEquals("sso@example.com", UserDetails.email());
        assertEquals(1, loggedIn[0]);

        // Log out ends on the logged-out home page, as for an e-mail user.
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.waitFor(() -> !User.isRegistered() && AppHost.view(BottomMenu.LOG_IN.local()) != null, 300);
        assertFalse(User.isRegistered());
        assertEquals("home", AppHost.page().getPageURLPrefix());
        assertNotNull(AppHost.texts().toString(), AppHost.view(BottomMenu.LOG_IN.local()));
    }
}

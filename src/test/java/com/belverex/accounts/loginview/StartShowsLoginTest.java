package com.belverex.accounts.loginview;

import static org.junit.Assert.assertTrue;

import com.belverex.language.Account;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: Main, with the deep link #login, runs XVL.startup, and the login page shows its texts. */
@RunWith(RobolectricTestRunner.class)
public class StartShowsLoginTest {

    @Test
    public void startWithLoginLinkShowsTheLoginPage() {
        AppHost.start("login");

        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof LoginSignupController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.CONTINUE_WITH_EMAIL.local()));
    }
}

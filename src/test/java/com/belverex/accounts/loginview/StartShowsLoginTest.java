package com.belverex.accounts.loginview;

import static org.junit.Assert.assertNull;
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

        // She types her email, switches to another app and back: the app goes on where she left it, with her email,
        // and does not start again on the link it was opened with.
        AppHost.type(AppHost.field(AppHost.field(AppHost.page(), "view"), "emailEditor"), "nora.lind@example.com");
        assertNull(AppHost.restart(() -> {
            AppHost.controller.pause().stop().restart().resume();
            AppHost.pass(1000);
        }));
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof LoginSignupController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("nora.lind@example.com"));
    }
}

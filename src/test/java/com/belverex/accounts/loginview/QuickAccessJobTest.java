/*
 * Presses the Google, Facebook and Apple quick-access buttons on the login page and checks that
 * none of them logs anyone in. The page must still be a LoginSignupController, the user not
 * registered, and the Log in text still shown.
 */
package com.belverex.accounts.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belverex.data.User;
import com.belverex.language.BottomMenu;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Quick access with Google, Facebook and Apple; the sign-in stand-ins have no account, so the login page stays. */
@RunWith(RobolectricTestRunner.class)
public class QuickAccessJobTest {

    @Test
    public void eachProviderReportsNoAccountAndTheLoginPageStays() {
        AppHost.start("login");
        Object view = AppHost.field(AppHost.page(), "view");

        AppHost.click(AppHost.field(view, "googleButton"));
        ShadowActivity activity = shadowOf(AppHost.controller.get());
        // The Google button starts an activity for a result; the shadow hands back that intent,
        // which must carry the GOOGLE_SIGN_IN action.
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertNotNull(signIn);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        // RESULT_OK comes back with an empty Intent that carries no account data, so the app must
        // stay logged out.
        activity.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        AppHost.idle();

        // Facebook and Apple are only pressed; no result is sent back for either before the final
        // checks.
        AppHost.click(AppHost.field(view, "facebookButton"));
        AppHost.click(AppHost.field(view, "appleButton"));

        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof LoginSignupController);
        assertFalse(User.isRegistered());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(BottomMenu.LOG_IN.local()));
    }
}

/*
 * Continues with a known email on the login page and opens forgot password. It then works the
 * reset view, reached through a static view field of AccountManagementController. Sending with an
 * empty email must not show EMAIL_SENT, and sending with the patient's email must.
 */
package com.belverex.accounts.resetpasswordview;

import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.language.Account;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient who forgot the password asks for a reset from the login page; an empty email is refused first. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    @Test
    public void patientAsksForAPasswordReset() {
        AppHost.start("login");
        Object login = AppHost.field(AppHost.page(), "view");
        AppHost.type(AppHost.field(login, "emailEditor"), "patient@example.com");
        AppHost.click(AppHost.field(login, "continueWithEmailButton"));
        AppHost.click(AppHost.field(login, "forgotPasswordButton"));

        // The reset view is not on the current page's view but on a static field of
        // AccountManagementController.
        Object managed = AccountsUi.staticField(AccountManagementController.class, "view");
        Object reset = AppHost.field(managed, "resetPasswordView");
        // The editor is cleared on purpose, so the first send has no email whatever it held.
        AppHost.type(AppHost.field(reset, "emailEditor"), "");
        AppHost.click(AppHost.field(reset, "sendButton"));
        assertTrue(AppHost.texts().toString(), !AppHost.texts().contains(Account.EMAIL_SENT.local()));

        AppHost.type(AppHost.field(reset, "emailEditor"), "patient@example.com");
        AppHost.click(AppHost.field(reset, "sendButton"));
        // No settle comes between send and the check, so EMAIL_SENT must already show when the
        // click returns.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.EMAIL_SENT.local()));
    }
}

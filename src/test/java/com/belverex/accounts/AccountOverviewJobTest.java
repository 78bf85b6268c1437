/*
 * Drives a logged-in patient through the Account tab and the logout dialog under Robolectric. It
 * checks that the account page and the email appear, that Cancel leaves the user registered, and
 * that OK then unregisters them; the cancel step runs first so that the second logout shows the
 * dialog can be opened again.
 */
package com.belverex.accounts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.BottomMenu;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient's account overview, and log out (cancelled once, then confirmed). */
@RunWith(RobolectricTestRunner.class)
public class AccountOverviewJobTest {

    @Test
    public void patientSeesTheAccountAndLogsOut() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        // Buttons are found by the text returned by local(), so the test follows whichever
        // language the app resolves.
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AccountEditPage);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("patient@example.com"));

        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        AppHost.click(AccountsUi.button(CommonInfo.CANCEL.local()));
        AccountsUi.settle();
        assertTrue(User.isRegistered());

        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AccountsUi.settle();
        assertFalse(User.isRegistered());
    }
}

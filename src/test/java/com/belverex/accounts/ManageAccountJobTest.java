/*
 * Walks a patient from the account edit page to ManageAccount, then checks the data export and
 * account deletion. The export link, once confirmed with OK, starts an activity whose data URL is
 * fetched as a zip. That zip's first entry, account.json, must name the patient and Leo. Deletion
 * is tried twice through one password view: a wrong password must show INVALID_PASSWORD and keep
 * the user registered, and the right one must relaunch Main with no token left.
 */
package com.belverex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.BottomMenu;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Main;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A patient downloads the account data, and asks to delete the account with a wrong password (refused), then
 * with the right one: the account is deleted and the app restarts itself with no token.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountJobTest {

    @Test
    public void patientDownloadsDataAndIsAskedForThePasswordToDelete() throws Exception {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.EDIT_ACCOUNT.local()));
        AppHost.click(AppHost.field(AppHost.page(), "bottomManageButton"));
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ManageAccount);

        AppHost.click(AccountsUi.button(Account.DOWNLOAD_DATA_LINK.local()));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        // The shadow gives the next activity the app started; null means no intent was fired,
        // which the assertion below guards before reading its data string.
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        AccountsUi.settle();
        assertTrue(String.valueOf(opened), opened != null && opened.getDataString().contains("/api/v2/token/user-data.zip"));
        // The browser downloads the zip: her account with her people (her son Leo).
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.net.URL(opened.getDataString()).openStream())) {
            // account.json must be the first entry; on an empty zip getNextEntry returns null and
            // this line throws instead of asserting.
            assertEquals("account.json", zip.getNextEntry().getName());
            // readAllBytes stops at the end of the current entry, so this is exactly account.json,
            // decoded as UTF-8.
            String account = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(account, account.contains("patient@example.com") && account.contains("Leo"));
        }

        AppHost.click(AccountsUi.button(Account.DELETE_ACCOUNT_LINK.local()));
        // The view is looked up once and reused for the second attempt, which types the right
        // password into it.
        View password = AccountsUi.byId("passedit");
        AppHost.type(password, "NotMine123!");
        AppHost.click(AccountsUi.button(Account.DELETE.local()));
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.INVALID_PASSWORD.local()));
        assertTrue(User.isRegistered());

        AppHost.type(password, "Patient123!");
        // The deleting click runs inside AppHost.restart, and the Intent it returns must target
        // Main.
        Intent relaunch = AppHost.restart(() -> AppHost.click(AccountsUi.button(Account.DELETE.local())));
        assertTrue(String.valueOf(relaunch), relaunch != null && relaunch.getComponent().getClassName().equals(Main.class.getName()));
        // With the account deleted, UserDetails must hold no token.
        assertNull(UserDetails.token());
    }
}

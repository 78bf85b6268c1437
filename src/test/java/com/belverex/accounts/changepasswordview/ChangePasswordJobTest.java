/*
 * Opens the change-password screen from the account edit page and submits it twice through the
 * controller's view fields. The first attempt uses a wrong current password, and the success text
 * must not appear. The second uses the right one, and it must.
 */
package com.belverex.accounts.changepasswordview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient changes the password from the edit page; a wrong current password is refused first. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    @Test
    public void patientChangesThePassword() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.EDIT_ACCOUNT.local()));
        // The button inside passwordGroup is found by type rather than by name; each Button child
        // is clicked, so a group holding several buttons would press every one.
        Group passwordGroup = AppHost.field(AppHost.page(), "passwordGroup");
        for (View child : passwordGroup.getChildren()) if (child instanceof Button) AppHost.click(child);
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ChangePasswordController);
        // The editors and the button are fields of the controller's view, read from it here and
        // reused for both attempts.
        Object view = AppHost.field(AppHost.page(), "view");

        AppHost.type(AppHost.field(view, "currentPasswordEditor"), "NotMine123!");
        AppHost.type(AppHost.field(view, "newPasswordEditor"), "Changed123!");
        AppHost.click(AppHost.field(view, "changePasswordButton"));
        AccountsUi.settle();
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains(Account.SUCCESSFULLY_CHANGED_PASSWORD.local()));

        // Only the current password is retyped; newPasswordEditor still holds Changed123! from the
        // first attempt.
        AppHost.type(AppHost.field(view, "currentPasswordEditor"), "Patient123!");
        AppHost.click(AppHost.field(view, "changePasswordButton"));
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.SUCCESSFULLY_CHANGED_PASSWORD.local()));
    }
}

/*
 * Signs up a new email from the login page. After continuing with an unknown address, it fills
 * name, birthday and password through page fields and a platform DatePickerDialog, and ticks the
 * terms. A weak password must show WEAK_PASSWORD and keep the login page. A strong one must move
 * from login to the policy page with the user registered.
 */
package com.belverex.accounts.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign up: a new email on the login page asks for the new account's name, birthday and password; a weak
 * password is refused by the page, a strong one creates the account and leads to the policy page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    @Test
    public void newPersonSignsUpAndIsAskedForCoverage() {
        AppHost.start("login");
        Object view = AppHost.field(AppHost.page(), "view");
        AppHost.click(AppHost.field(view, "continueWithEmailButton"));
        AppHost.type(AppHost.field(view, "emailEditor"), "nina.new@example.com");
        AppHost.click(AppHost.field(view, "continueButton"));

        AppHost.type(AppHost.field(view, "firstNameEditor"), "Nina");
        AppHost.type(AppHost.field(view, "lastNameEditor"), "Newman");
        // birthdateEditor wraps a Date whose widget field is a plain Android view; clicking it
        // opens the date picker.
        com.zenrarex.xvl.Date birthday = AppHost.field(AppHost.field(view, "birthdateEditor"), "dateEdit");
        ((android.view.View) AppHost.field(birthday, "widget")).performClick();
        AppHost.idle();
        // getLatestDialog returns the picker just opened; its months count from zero, so 1990, 4,
        // 12 is 12 May 1990.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 12);
        // The positive button commits the date, and idle then runs whatever the press posted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Terms are accepted before either signup attempt, so the password is the only difference
        // between the two.
        AppHost.click(AppHost.field(AppHost.field(view, "agreeWithTermOfUseCheck"), "check"));

        // A weak password is refused by the page itself.
        AppHost.type(AppHost.field(view, "passwordEditor"), "abc");
        AppHost.click(AppHost.field(view, "signupButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Account.WEAK_PASSWORD)));
        assertEquals("login", AppHost.page().getPageURLPrefix());
        // OK dismisses the weak-password message so the field can be typed again.
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));

        AppHost.type(AppHost.field(view, "passwordEditor"), "Newcomer123!");
        AppHost.click(AppHost.field(view, "signupButton"));
        // Waits up to 300 ms for the page to leave login; policy is then required, not merely any
        // other page.
        AppHost.waitFor(() -> !"login".equals(AppHost.page().getPageURLPrefix()), 300);
        assertEquals("policy", AppHost.page().getPageURLPrefix());
        assertTrue(User.isRegistered());
    }
}

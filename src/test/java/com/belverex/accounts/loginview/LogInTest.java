package com.belverex.accounts.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Log in (and log out): from the login page as a person types and presses. The patient lands on home, logs
 * out from the account page, the doctor lands on appointments, logs out, and the agent lands on admin.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    @Test
    public void eachUserLogsInToTheirFirstPage() {
        AppHost.start("login");
        Object view = AppHost.field(AppHost.page(), "view");

        // An empty email is refused by the page itself.
        AppHost.click(AppHost.field(view, "continueWithEmailButton"));
        AppHost.click(AppHost.field(view, "continueButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Wizard.FIELD_REQUIRED, "")));
        assertEquals("login", AppHost.page().getPageURLPrefix());

        // A wrong password gets the server's refusal shown.
        AppHost.type(AppHost.field(view, "emailEditor"), "patient@example.com");
        AppHost.click(AppHost.field(view, "continueButton"));
        AppHost.type(AppHost.field(view, "passwordEditor"), "Wrong123!");
        AppHost.click(AppHost.field(view, "loginButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Account.USERNAME_NOT_IN_SYSTEM_ERROR)));
        assertEquals("login", AppHost.page().getPageURLPrefix());
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));

        AppHost.type(AppHost.field(view, "passwordEditor"), "Patient123!");
        AppHost.click(AppHost.field(view, "loginButton"));
        AppHost.waitFor(() -> !"login".equals(AppHost.page().getPageURLPrefix()), 300);
        assertEquals("home", AppHost.page().getPageURLPrefix());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula"));

        logOut();
        AppHost.logIn("doctor@example.com", "Doctor123!");
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        logOut();
        AppHost.logIn("agent@example.com", "Agent123!");
        assertEquals("admin", AppHost.page().getPageURLPrefix());
    }

    /** Log out from the account page (its link), confirmed, then the bottom menu's Log in. */
    private static void logOut() {
        AppHost.page().hyperlink("account-edit");
        AppHost.waitFor(() -> AppHost.view(XVL.formatter.format(Account.LOGOUT)) != null, 300);
        AppHost.clickText(XVL.formatter.format(Account.LOGOUT));
        AppHost.clickText(XVL.formatter.format(CommonInfo.OK));
        AppHost.waitFor(() -> "home".equals(AppHost.page().getPageURLPrefix()), 300);
        assertEquals("home", AppHost.page().getPageURLPrefix());
        AppHost.clickText(XVL.formatter.format(BottomMenu.LOG_IN));
        assertEquals("login", AppHost.page().getPageURLPrefix());
    }
}

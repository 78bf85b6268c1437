/*
 * Drives the settings page as a signed-in patient, with each step acting on the page the one
 * before it reached. It goes from the account menu to settings, sets the currency to euro and
 * checks it both on the user and in the first record of users.json, which stored() reads. It then
 * flips the distance units and tries the language picker, ending with a confirmed language change
 * that relaunches the app.
 */
package com.belverex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belverex.accounts.AccountsUi;
import com.belverex.data.User;
import com.belverex.language.BottomMenu;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.QuickMenuInfo;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Main;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A patient's settings: the currency (kept in her account) and the distance units change; tapping the current language asks nothing, another
 * asks first (cancelled), and once confirmed is kept for the restart that the app makes to apply it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void patientChangesCurrencyUnitsAndLooksAtLanguages() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.SETTINGS.local()));
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof Settings);

        AppHost.click(AccountsUi.button(Fields.CURRENCY.local()));
        AppHost.click(AccountsUi.byId("currency-euro"));
        AccountsUi.settle();
        assertEquals(Currency.EUR, User.getCurrency());
        // Her account keeps it.
        AppHost.waitFor(() -> stored().contains("\"currency\":\"EUR\""), 300);
        assertTrue(stored(), stored().contains("\"currency\":\"EUR\""));

        // Records the current setting so the check holds whichever unit the account starts with:
        // false before means true is expected after.
        boolean miles = User.getUseMiles();
        Label units = AppHost.field(AppHost.page(), "distanceUnits");
        // The click goes to the label's parent, the row holding it, not to the label itself.
        AppHost.click(units.getParent());
        AccountsUi.settle();
        assertEquals(!miles, User.getUseMiles());

        AppHost.click(AppHost.field(AppHost.page(), "languageButton"));
        AppHost.click(AccountsUi.byId("english"));
        AccountsUi.settle();
        // English is already the language, so no confirmation with a Cancel button appears.
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains(CommonInfo.CANCEL.local()));
        AppHost.click(AccountsUi.byId("spanish"));
        AppHost.click(AccountsUi.button(CommonInfo.CANCEL.local()));
        AccountsUi.settle();
        // Cancelling the prompt for Spanish leaves the device language unchanged.
        assertEquals(XVL.ENGLISH, XVL.device.language());

        AppHost.click(AccountsUi.byId("spanish"));
        // restart runs the OK click and returns the intent the app relaunches with, which must
        // target Main.
        Intent relaunch = AppHost.restart(() -> AppHost.click(AccountsUi.button(CommonInfo.OK.local())));
        assertTrue(String.valueOf(relaunch), relaunch != null && relaunch.getComponent().getClassName().equals(Main.class.getName()));
        // The chosen language is kept in config under requested-language, to be applied after the
        // relaunch.
        assertEquals(XVL.SPANISH.code(), XVL.config.string("requested-language"));
    }

    /** The patient's account as the stand-in keeps it. */
    private static String stored() {
        try {
            // The first element of the stored array is taken as the patient's account.
            return new org.json.JSONArray(AppHost.stored("users.json")).getJSONObject(0).toString();
        } catch (Exception e) {
            // Wrapping any parse failure unchecked lets the waitFor lambda call this method
            // without a throws clause.
            throw new IllegalStateException(e);
        }
    }
}

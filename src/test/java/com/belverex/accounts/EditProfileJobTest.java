/*
 * Drives the account edit page as a logged-in patient, reaching its widgets by field name through
 * AppHost.field. First it clears the first name and checks that pressing update leaves the same
 * EditProfile page in place. Then it saves a new first name and mobile number and reads both back
 * from UserDetails. A second user then logs in on the same app and saves only a new last name, and
 * her own stored phone must come back rather than the number saved by the first user.
 */
package com.belverex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.data.UserDetails;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient edits name and mobile from the account page; an empty first name is refused first. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void patientEditsNameAndMobile() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.EDIT_ACCOUNT.local()));
        EditProfile edit = (EditProfile) AppHost.page();

        // An empty first name must be refused; the assertion below compares with this same edit
        // instance, so any navigation away fails the test.
        AppHost.type(AppHost.field(edit, "firstName"), "");
        AppHost.click(AppHost.field(edit, "updateButton"));
        AccountsUi.settle();
        assertEquals(edit, AppHost.page());

        AppHost.type(AppHost.field(edit, "firstName"), "Paola");
        // The phone field is a composite whose inner phoneNumberEdit takes the digits; the saved
        // value is expected with a prefix added, 5550109999 coming back as +15550109999.
        AppHost.type(AppHost.field(AppHost.field(edit, "phoneNumber"), "phoneNumberEdit"), "5550109999");
        // The condition is always false, so this waits its whole 1000 ms before update is pressed.
        AppHost.waitFor(() -> false, 1000);
        AppHost.click(AppHost.field(edit, "updateButton"));
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AccountEditPage);
        assertEquals("Paola", UserDetails.firstName());
        assertEquals("+15550109999", UserDetails.phone());

        // Another patient logs in on the same app and renames herself: her own mobile is kept.
        AppHost.click(AccountsUi.button(Account.LOGOUT.local()));
        // OK answers the confirmation that LOGOUT opens; Log in is then found by its bottom-menu
        // text.
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.clickText(BottomMenu.LOG_IN.local());
        AppHost.logIn("traveler@example.com", "Traveler123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.EDIT_ACCOUNT.local()));
        AppHost.type(AppHost.field(AppHost.page(), "lastName"), "Traveller");
        AppHost.waitFor(() -> false, 1000);
        AppHost.click(AppHost.field(AppHost.page(), "updateButton"));
        AccountsUi.settle();
        // Only lastName was typed for this user, so the phone must be her own stored number, not
        // the one saved above.
        assertEquals("+15550101009", UserDetails.phone());
    }
}

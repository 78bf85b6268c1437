/*
 * Opens notification settings from the account page and drives the three channel checks for
 * WhatsApp, SMS and email. With all three cleared, saving must show NOTIFICATION_NOT_FILLED. After
 * OK, all three are turned on and saved, and UserDetails must report TURNED_ON for each.
 */
package com.belverex.accounts.notificationview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.BottomMenu;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Check;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient picks how to be notified; with every channel off the page asks for one first. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    @Test
    public void patientChoosesNotificationChannels() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.button(BottomMenu.ACCOUNT.local()));
        AppHost.click(AccountsUi.button(ButtonSectionOptions.NOTIFICATION.local()));
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof NotificationSettingsController);
        Object view = AppHost.field(AppHost.page(), "view");
        // Each channel row wraps an inner check field; that Check is what clicks toggle and
        // isChecked reads.
        Check whatsapp = AppHost.field(AppHost.field(view, "whatsappNotificationCheck"), "check");
        Check sms = AppHost.field(AppHost.field(view, "smsNotificationCheck"), "check");
        Check email = AppHost.field(AppHost.field(view, "emailNotificationCheck"), "check");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(CaseInfo.TEXT_MESSAGES.local()));

        // Only checked boxes are clicked because a click toggles, so all three end off whatever
        // the saved state; with only email on, just email is clicked.
        for (Check check : new Check[] {whatsapp, sms, email}) if (check.isChecked()) AppHost.click(check);
        AppHost.click(AppHost.field(view, "saveButton"));
        AccountsUi.settle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.NOTIFICATION_NOT_FILLED.local()));
        // OK closes the message; the same Check objects are reused afterwards, so this page must
        // still be showing.
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));

        // All three were cleared above, so one click each turns them on; their order does not
        // affect the assertions.
        AppHost.click(email);
        AppHost.click(whatsapp);
        AppHost.click(sms);
        AppHost.click(AppHost.field(view, "saveButton"));
        AccountsUi.settle();
        assertEquals(ContactMethodPreferenceEnum.TURNED_ON, UserDetails.getEmailNotificationPreference());
        assertEquals(ContactMethodPreferenceEnum.TURNED_ON, UserDetails.getWhatsAppNotificationPreference());
        assertEquals(ContactMethodPreferenceEnum.TURNED_ON, UserDetails.getSmsNotificationPreference());
    }
}

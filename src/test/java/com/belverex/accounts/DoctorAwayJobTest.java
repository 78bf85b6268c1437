package com.belverex.accounts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.AvailableTimePadding;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor sets the profile away until tomorrow; choosing "away until" without a date is refused first. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAwayJobTest {

    @Test
    public void doctorSetsTheProfileAway() {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        // The doctor's Account item is in the landscape top menu (LandscapeMenu.ACCOUNT); this portrait screen follows its link.
        AppHost.page().hyperlink(AccountEditPage.ACCOUNT_EDIT_PREFIX);
        AccountsUi.settle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AccountEditPage);

        AppHost.click(AccountsUi.button(Account.DOCTOR_SET_STATUS.local()));
        AppHost.click(AccountsUi.button(AvailableTimePadding.AWAY_UNTIL.local()));
        AppHost.click(AccountsUi.button(CommonInfo.SAVE.local()));
        AccountsUi.settle();
        assertNull(UserDetails.administeredProfiles().get(0).getDisabledUntil());

        AppHost.click(AccountsUi.button(AvailableTimePadding.DAY_PADDING.local()));
        AppHost.click(AccountsUi.button(CommonInfo.SAVE.local()));
        AccountsUi.settle();
        assertNotNull(UserDetails.administeredProfiles().get(0).getDisabledUntil());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Account.AWAY.local()));
    }
}

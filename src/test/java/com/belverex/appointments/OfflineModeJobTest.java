package com.belverex.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 31: the doctor's connection drops; the refresh finds no server, so the app keeps working offline on the
 * stored appointments, and a page that needs the server (home) leads back to the appointments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class OfflineModeJobTest {

    @Test
    public void doctorKeepsWorkingOffline() {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        backend.Server.stop();
        AppHost.click(AccountsUi.byId("refresh-appointments"));
        AccountsUi.settle();
        assertTrue(OfflineMode.isOn());

        // The stored appointments stay listed, without the refresh and export buttons, and a card does not open.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Leo Patterson"));
        assertTrue(AccountsUi.shown().stream().noneMatch(v -> "refresh-appointments".equals(v.getIdentifier())));
        AppHost.click(AccountsUi.byId("appointment-card-404"));
        AccountsUi.settle();
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        AppHost.page().hyperlink("home");
        AppHost.pass(1000);
        AccountsUi.settle();
        assertEquals("appointments", AppHost.page().getPageURLPrefix());
    }
}

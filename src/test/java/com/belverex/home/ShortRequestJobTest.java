package com.belverex.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrarex.xvl.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: the short free-text request; sent with nothing described (the harmless mistake), it is refused and stays. */
@RunWith(RobolectricTestRunner.class)
public class ShortRequestJobTest {

    @Test
    public void patientSendsShortRequestWithNothingDescribed() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.page().hyperlink(AppointmentShortRequest.PREFIX_SHORT_REQUEST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppHost.idle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AppointmentShortRequest);
        Object page = AppHost.page();

        AppHost.click(AppHost.field(page, "findDoctor"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Some details are missing or invalid. Please check the marked fields."));
        AppHost.clickText("Ok");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AppointmentShortRequest);
    }
}

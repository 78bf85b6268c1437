/*
 * As a logged-in patient, opens the appointment list by hyperlink and checks the upcoming entries,
 * then switches the list to past ones.
 */
package com.belverex.appointments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrarex.xvl.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in patient opens "my appointments", then the past ones. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsJobTest {

    @Test
    public void patientSeesCurrentAndPastAppointments() {
        AppHost.start("login");
        AppHost.logIn("patient@example.com", "Patient123!");
        AppHost.page().hyperlink(AppointmentList.PREFIX_APPOINTMENTS);
        // The main looper is advanced 600 ms so delayed work posted there runs before the page
        // type is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppHost.idle();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AppointmentList);
        // The two upcoming ones (scheduled and requested).
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Clinic appointment: Midtown Travel Clinic"));
        // Leo Patterson's entry is the requested upcoming visit here, and it must be gone after
        // the switch below.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Leo Patterson"));

        // After switchButton, Dr. Olivia Brandt must appear and Leo Patterson must no longer be
        // shown.
        AppHost.click(AppHost.field(AppHost.page(), "switchButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Dr. Olivia Brandt"));
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Leo Patterson"));
    }
}

package com.belverex.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belverex.accounts.AccountsUi;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 28: on a landscape tablet the doctor's appointments page offers the export button, which downloads the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class ExportAppointmentsJobTest {

    @Test
    public void doctorExportsAppointments() {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        AppHost.click(AccountsUi.byId("export-appointments-info"));
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && opened.getDataString().contains("/api/v2/appointments/download.xlsx?"));
    }
}

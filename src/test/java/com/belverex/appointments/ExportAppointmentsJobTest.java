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

/**
 * On a landscape tablet the doctor's appointments page offers the export button, which downloads his
 * appointments, and no one's without his token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class ExportAppointmentsJobTest {

    @Test
    public void doctorExportsAppointments() throws Exception {
        AppHost.start("login");
        AppHost.logIn("doctor@example.com", "Doctor123!");
        assertEquals("appointments", AppHost.page().getPageURLPrefix());

        AppHost.click(AccountsUi.byId("export-appointments-info"));
        Intent opened = shadowOf(AppHost.controller.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && opened.getDataString().contains("/api/v2/appointments/download.xlsx?"));
        // The browser downloads the spreadsheet: his appointments (Leo's request 402 among them), not Dr. Brandt's (403).
        String sheet = sheet(opened.getDataString());
        assertTrue(sheet, sheet.contains("<v>402</v>") && sheet.contains("<t>Leo</t>") && !sheet.contains("<v>403</v>"));
        // The same link with a token that is no one's (e.g. after the session ended) downloads no appointment.
        String unknown = sheet(opened.getDataString().replaceAll("X-Token=[^&]*", "X-Token=ended"));
        assertEquals(unknown, 1, unknown.split("<row ").length - 1);
    }

    /** The first sheet of the spreadsheet that the link downloads. */
    private static String sheet(String link) throws Exception {
        String sheet = null;
        try (java.util.zip.ZipInputStream xlsx = new java.util.zip.ZipInputStream(new java.net.URL(link).openStream())) {
            for (java.util.zip.ZipEntry part; (part = xlsx.getNextEntry()) != null; ) {
                if (part.getName().equals("xl/worksheets/sheet1.xml")) sheet = new String(xlsx.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return sheet;
    }
}

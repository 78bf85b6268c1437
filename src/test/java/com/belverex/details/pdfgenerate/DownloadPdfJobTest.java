package com.belverex.details.pdfgenerate;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Support generates the PDF of appointment 430, sees the password that opens it and downloads the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPdfJobTest {

    @Test
    public void agentDownloadsTheAppointmentPdf() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 430);
        CsmUi.press(AppointmentInfo.GENERATE_APPOINTMENT_PDF);
        // The back end made this appointment's PDF with a new password, which the dialog shows.
        String password = AppHost.texts().stream().filter(t -> t.matches("PP-430-\\d{4}")).findFirst().orElse(null);
        assertTrue(AppHost.texts().toString(), password != null && AppHost.stored("appointment-pdfs.json").contains(password));

        CsmUi.press(AppointmentInfo.DOWNLOAD_PDF);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && opened.getDataString().contains("/api/v2/asset/appointment-430.pdf?"));
        // The file that opens is the PDF of the appointment.
        String pdf;
        try (java.io.InputStream in = new java.net.URL(opened.getDataString()).openStream()) {
            pdf = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.US_ASCII);
        }
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("(Appointment 430)") && pdf.contains("(Patient: Paula Patterson)"));
    }
}

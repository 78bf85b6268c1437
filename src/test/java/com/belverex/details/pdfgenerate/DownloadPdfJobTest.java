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

/** Job 57: support generates the PDF of appointment 404, sees the password that opens it and downloads the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPdfJobTest {

    @Test
    public void agentDownloadsTheAppointmentPdf() {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 404);
        CsmUi.press(AppointmentInfo.GENERATE_APPOINTMENT_PDF);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("PP-404-7731"));

        CsmUi.press(AppointmentInfo.DOWNLOAD_PDF);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && opened.getDataString().contains("/api/v2/asset/appointment-404.pdf?"));
    }
}

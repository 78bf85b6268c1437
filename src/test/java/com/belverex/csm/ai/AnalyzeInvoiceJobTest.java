/*
 * Drives the invoice-analysis flow through the running app under Robolectric. A finance user logs
 * in, opens appointment 402's action menu from the missing-invoices grid and uploads a generated
 * image. The test then checks the analysed charge, writes it back and reads the stored appointment
 * from the backend. Dialogs are found with shown, and their widgets are reached by field name
 * through AppHost.field, so each step reads the state the previous one left.
 */
package com.belverex.csm.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A finance agent uploads an appointment's invoice from the finance grid's "More actions", sees its analysed charges and writes them to the appointment. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeInvoiceJobTest {

    @Test
    public void financeAgentAnalyzesInvoice() throws Exception {
        AppHost.start("login");
        AppHost.logIn("finance@example.com", "Finance123!");
        CsmUi.financeAction(FinanceFilter.MISSING_INVOICES, GridActionMenuType.APPOINTMENT_ACTIONS, 402);
        CsmUi.press(Ticketing.ANALYZE_INVOICE);
        UploadInvoiceToAnalyzeDialog upload = shown(UploadInvoiceToAnalyzeDialog.class);
        assertNotNull(AppHost.texts().toString(), upload);

        // No invoice picked yet: Analyze stays disabled.
        Button analyze = AppHost.field(upload, "analyzeButton");
        // Checked before the picker is used, so the later enabled check shows that receiving a
        // file is what turns the button on.
        assertTrue(analyze.getDisabled());

        Photo picker = AppHost.field(upload, "invoice");
        picker.click();
        AppHost.idle();
        ShadowActivity activity = Shadows.shadowOf(AppHost.controller.get());
        // Clicking the picker started an activity for result; that request is taken here so the
        // result can be handed back to the same request.
        ShadowActivity.IntentForResult open = activity.getNextStartedActivityForResult();
        File scan = new File(AppHost.controller.get().getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(scan)) {
            // A blank 40 by 30 pixel PNG written into the activity's cache directory gives the
            // picker result a real file URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's request with RESULT_OK and the file URI, as a chosen file would;
        // idle then lets the dialog process it before the button is checked.
        activity.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        AppHost.idle();
        assertTrue(!analyze.getDisabled());
        AppHost.click(analyze);

        PresentInvoiceAnalysisDialog analysis = shown(PresentInvoiceAnalysisDialog.class);
        assertNotNull(AppHost.texts().toString(), analysis);
        // What an invoice of Leo's video visit reads: his name, his doctor and practice, his complaint, the visit's fee.
        List<AnalyzedInvoiceChargeRecord> charges = AppHost.field(analysis, "records");
        assertEquals(1, charges.size());
        assertEquals("General consultation", charges.get(0).notes);
        assertTrue(!charges.get(0).extra);
        for (String text : new String[] {"Leo", "Patterson", "Dr. Daniel Hart", "Hart Family Practice", "Rash on the arm after a hike.", "90.00"}) {
            assertTrue(text + " in " + AppHost.texts(), AppHost.texts().contains(text));
        }
        // The summary line embeds the name the picker reports, so the check is built from
        // getFilename rather than from the name written above.
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("The invoice " + picker.getFilename() + " lists 1 charge"));

        // A charge row left without an amount stops the update; the agent removes it again.
        AppHost.clickText("+");
        CsmUi.press(Ticketing.UPDATE_APPOINTMENT);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Cannot parse amount value null"));
        AppHost.clickText("Ok");
        // The en dash label removes the added row; once confirmed, the list is back to the single
        // analysed charge.
        AppHost.clickText("\u2013");
        AppHost.clickText("Ok");
        assertEquals(1, charges.size());

        // Writes the analysed charge back: the consultation as the doctor's fee.
        CsmUi.press(Ticketing.UPDATE_APPOINTMENT);
        AppHost.clickText("Ok");
        String saved = CsmUi.backend("/api/v2/appointments/402");
        // The analysed 90.00 fee is expected in the stored appointment as appointmentFeeNet 90.
        assertTrue(saved, saved.contains("\"appointmentFeeNet\":90"));
    }

    /**
     * Returns the first shown view, or an ancestor of it, that is an instance of type, or null
     * when none matches; walking parents lets a widget inside a dialog lead back to the dialog
     * itself.
     */
    private static <T> T shown(Class<T> type) {
        for (View view : AccountsUi.shown()) {
            for (View p = view; p != null; p = p.getParent()) {
                if (type.isInstance(p)) return type.cast(p);
            }
        }
        return null;
    }
}

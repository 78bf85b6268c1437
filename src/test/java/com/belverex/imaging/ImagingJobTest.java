package com.belverex.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belverex.accounts.AccountsUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * A patient of a local health plan types "MRI" on the home, which offers it, and opens the imaging request
 * form; sent with nothing filled in (the harmless mistake), it is refused. Then she picks MRI, attaches her doctor's
 * referral and sends the request.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagingJobTest {

    @Test
    public void patientRequestsAnImagingExam() throws Exception {
        AppHost.start("login");
        AppHost.logIn("marta@example.com", "Marta123!");
        // Her local health plan's doctors nearby include an imaging center: the home offers MRI for "MRI".
        AppHost.type(AccountsUi.byId("keyword-search"), "MRI");
        AppHost.pass(1000);
        // Besides the word typed, the row that the home offers for it.
        AppHost.waitFor(() -> AppHost.texts().stream().filter("MRI"::equals).count() == 2, 300);
        assertEquals(AppHost.texts().toString(), 2, AppHost.texts().stream().filter("MRI"::equals).count());
        AppHost.clickText("MRI");
        AppHost.waitFor(() -> AppHost.page() instanceof ImagingPage, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ImagingPage);
        AppHost.clickText("Send request");
        AppHost.pass(600);
        // Nothing chosen and no referral attached: the page stays, with the contact filled from the account.
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ImagingPage);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Marta Silva"));
        assertTrue(AppHost.stored("imaging.json"), !AppHost.stored("imaging.json").contains("MRI"));

        AppHost.clickText("MRI");
        // The referral, picked from her files.
        List<?> referrals = AppHost.field(AppHost.field(AppHost.page(), "attachmentReferrals"), "photos");
        Photo picker = AppHost.field(referrals.get(0), "editor");
        picker.click();
        AppHost.idle();
        ShadowActivity activity = Shadows.shadowOf(AppHost.controller.get());
        ShadowActivity.IntentForResult open = activity.getNextStartedActivityForResult();
        File referral = new File(AppHost.controller.get().getCacheDir(), "referral.png");
        try (FileOutputStream out = new FileOutputStream(referral)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(referral)));
        AppHost.idle();
        AppHost.clickText("Send request");
        AppHost.pass(600);
        AppHost.idle();
        String stored = AppHost.stored("imaging.json");
        assertTrue(stored, stored.contains("\"imagingType\":\"MRI\"") && stored.contains("Marta Silva") && stored.contains("\"subscriberId\":112"));
        assertTrue(stored, stored.contains("\"attachmentReferrals\":[{"));
        // Confirmed; Ok takes her back from the form.
        AppHost.clickText("Ok");
        AppHost.waitFor(() -> !(AppHost.page() instanceof ImagingPage), 300);
        assertTrue(String.valueOf(AppHost.page()), !(AppHost.page() instanceof ImagingPage));
    }
}

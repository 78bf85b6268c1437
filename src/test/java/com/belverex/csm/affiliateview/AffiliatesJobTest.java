/*
 * Signs in as the support agent and opens the affiliate list from the launcher. It edits one
 * affiliate, first trying an empty name and then a new one, and switches it to the default
 * greeting. It then goes back and creates an affiliate, where a square logo is refused and a 2:1
 * logo is accepted. Each refusal is checked by reading the stored data over HTTP, not just the
 * screen. pickImage answers the picker activity that the upload field starts with a PNG written to
 * the cache directory, and shown collects the shown views of one class.
 */
package com.belverex.csm.affiliateview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.common.UploadImageField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationController;
import com.belverex.csm.affiliateview.tableview.AffiliatesTableController;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The affiliate admin lists the affiliates and renames one; an empty name is refused first. She creates one
 * with its 2:1 logo; a 1:1 logo is refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class AffiliatesJobTest {

    @Test
    public void editAndCreateAffiliates() throws Exception {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Affiliates") instanceof AffiliatesTableController);
        Grid<Object> grid = AffiliatesJobTest.<Grid<Object>>shown(Grid.class).get(0);
        // The list starts with exactly two affiliates.
        assertEquals(2, grid.getAllRows().size());

        AppHost.clickText("Blue Wave Cruises");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Edit") instanceof AffiliateCreationController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Doctors at every port of call."));

        // The name emptied: the form refuses, nothing is posted.
        EditField name = AffiliatesJobTest.<EditField>shown(EditField.class).get(0);
        // The old name is still stored after this save, which shows the empty name was refused
        // before anything was posted.
        AppHost.type(name, "");
        BackOffice.press("Save changes");
        assertTrue(CsmUi.backend("/api/v2/affiliates/2").contains("\"name\":\"Blue Wave Cruises\""));

        AppHost.type(name, "Blue Wave Cruises Mediterranean");
        BackOffice.press("Save changes");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Affiliate is successfully saved"));
        String stored = CsmUi.backend("/api/v2/affiliates/for-grid");
        // The grid listing holds the new name and still holds the other affiliate, so the rename
        // replaced one record and lost none.
        assertTrue(stored, stored.contains("\"name\":\"Blue Wave Cruises Mediterranean\"") && stored.contains("Nomad Travel Club"));
        // Renamed, it keeps its key, so its links still work.
        assertTrue(CsmUi.backend("/api/v2/affiliates/2").contains("\"key\":\"blue-wave-cruises\""));

        // Switched to the default greeting: once saved, the form shows the default texts, not the custom ones.
        AppHost.clickText("Ok");
        // The success message must close before the next save, so that the wait below sees the new
        // message and not the old one.
        AppHost.waitFor(() -> !AppHost.texts().contains("Affiliate is successfully saved"), 300);
        AppHost.clickText("Show default greeting");
        BackOffice.press("Save changes");
        AppHost.waitFor(() -> AppHost.texts().contains("Affiliate is successfully saved"), 300);
        assertTrue(CsmUi.backend("/api/v2/affiliates/2").contains("\"defaultGreeting\":true"));
        // After the save the form shows the default greeting text and no longer shows the custom
        // one.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Welcome!") && !AppHost.texts().contains("Ahoy!"));

        // Back on the list, she creates one.
        AppHost.clickText("Ok");
        AppHost.pass(1000);
        // The back press returns to the affiliate list, which is awaited before Create is pressed.
        AppHost.controller.get().onBackPressed();
        AppHost.waitFor(() -> AppHost.page() instanceof AffiliatesTableController, 300);
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Create") instanceof AffiliateCreationController);
        AppHost.type(AffiliatesJobTest.<EditField>shown(EditField.class).get(0), "Sunny Coast Tours");
        AppHost.clickText("Show default greeting");

        // A square logo where the internal logo is 2:1: the form refuses, nothing is posted.
        UploadImageField logo = AffiliatesJobTest.<UploadImageField>shown(UploadImageField.class).get(0);
        // A 200 by 200 image is square, but the logo must be 2:1, so creation must fail.
        pickImage(logo, 200, 200);
        BackOffice.press("Create Affiliate");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please upload a PNG file (2X1 ratio)"));
        // The new name is absent from the stored listing, which confirms nothing was posted.
        assertFalse(CsmUi.backend("/api/v2/affiliates/for-grid").contains("Sunny Coast Tours"));

        // The refused image is removed first so that the field takes the new pick.
        AppHost.click(AppHost.field(logo, "removeImageButton"));
        pickImage(logo, 400, 200);
        BackOffice.press("Create Affiliate");
        AppHost.waitFor(() -> AppHost.texts().contains("Affiliate is successfully saved"), 300);
        stored = CsmUi.backend("/api/v2/affiliates/for-grid");
        assertTrue(stored, stored.contains("\"name\":\"Sunny Coast Tours\""));
    }

    /** Taps the upload field and picks a PNG of this size from her files. */
    private static void pickImage(UploadImageField field, int width, int height) throws Exception {
        ((Photo) AppHost.field(field, "photoEdit")).click();
        // idle lets the click start the picker activity before its intent is read.
        AppHost.idle();
        ShadowActivity activity = Shadows.shadowOf(AppHost.controller.get());
        // This takes the intent that the click started; the result below must be sent against that
        // intent to reach the field.
        ShadowActivity.IntentForResult open = activity.getNextStartedActivityForResult();
        File image = new File(AppHost.controller.get().getCacheDir(), "logo-" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The bitmap is written as a PNG file; the quality value has no effect on PNG output.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The host's MediaStore decodes a picked image at the size it is told of.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(image), width, height);
        // The file's URI is returned with RESULT_OK as the chosen image.
        activity.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppHost.idle();
    }

    /**
     * The cast is unchecked: the caller's type argument is trusted, and a mismatch fails only when
     * an element is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> shown(Class<?> type) {
        List<T> found = new ArrayList<>();
        for (View view : AccountsUi.shown()) if (type.isInstance(view)) found.add((T) view);
        return found;
    }
}

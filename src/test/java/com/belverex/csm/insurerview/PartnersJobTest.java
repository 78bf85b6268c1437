package com.belverex.csm.insurerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.common.UploadImageField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.insurerview.createinsurerview.InsurerCustomizationCreationController;
import com.belverex.csm.insurerview.tableview.InsurerTableController;
import com.belverex.csm.insurerview.tableview.table.InsurerRow;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The agent opens the partners grid, picks a partner and changes its customization comments; another opens too. */
@RunWith(RobolectricTestRunner.class)
public class PartnersJobTest {

    @Test
    public void editPartnerCustomization() throws Exception {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Partners") instanceof InsurerTableController);
        Grid<InsurerRow> grid = shown(Grid.class);
        // The private company, TravelSure, MetroCare and TravelSure's brands Alpina Assist and Borea Assist.
        assertEquals(5, grid.getAllRows().size());
        InsurerRow travelSure = grid.getAllRows().get(1);
        assertEquals(7, travelSure.getInsurerId());
        AppHost.clickText("TravelSure");

        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Edit") instanceof InsurerCustomizationCreationController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Blue brand colour, logos from the 2026 style guide"));
        MemoField comments = shown(MemoField.class);
        AppHost.type(AppHost.field(comments, "memo"), "New logos from the 2027 style guide");
        BackOffice.press("Save changes");
        String stored = CsmUi.backend("/api/v2/insurer/7/customization");
        assertTrue(stored, stored.contains("New logos from the 2027 style guide") && stored.contains("Sarah"));

        // Every partner has its customization: MetroCare's opens too.
        openPartner("MetroCare");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("MetroCare (12)"), 300));

        // So does TravelSure's brand Alpina Assist's: its page shows its colour and its update log by Omar Reyes.
        openPartner("Alpina Assist");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Alpina Assist (14)"), 300));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("2e7d32")
                && AppHost.texts().stream().anyMatch(text -> text.startsWith("Omar Reyes ")));

        // The private company's customization (insurer 0) is saved as its own record: it opens again with the new comments.
        // (it has no internal logo yet, which the form requires: she picks one, 2:1, from her files).
        openPartner("Private");
        ((Photo) AppHost.field(shown(UploadImageField.class), "photoEdit")).click();
        AppHost.idle();
        ShadowActivity activity = Shadows.shadowOf(AppHost.controller.get());
        ShadowActivity.IntentForResult open = activity.getNextStartedActivityForResult();
        File image = new File(AppHost.controller.get().getCacheDir(), "private-logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(image), 400, 200);
        activity.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppHost.idle();
        AppHost.type(AppHost.field(shown(MemoField.class), "memo"), "Private patients see the default logos");
        BackOffice.press("Save changes");
        openPartner("Private");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Private patients see the default logos"), 300));
        String customizations = AppHost.stored("insurer-customizations.json");
        assertTrue(customizations, !customizations.contains("\"insurerId\":13"));
    }

    /** Goes back to the partners grid and opens this partner's customization. */
    private static void openPartner(String name) {
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("Partners"), 300);
        BackOffice.open("Partners");
        AppHost.clickText(name);
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Edit") instanceof InsurerCustomizationCreationController);
    }

    @SuppressWarnings("unchecked")
    private static <T> T shown(Class<?> type) {
        for (View view : AccountsUi.shown()) if (type.isInstance(view)) return (T) view;
        throw new AssertionError("no " + type.getSimpleName() + " shown: " + AppHost.texts());
    }
}

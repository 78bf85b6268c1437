package com.belverex.csm.promocodeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.promocodeview.createpromocodeview.SavePromoCodeController;
import com.belverex.csm.promocodeview.tableview.PromoCodeController;
import com.belverex.home.homeview.adminview.HomeAdminController;
import com.belverex.language.Support;
import com.belverex.language.Tasks;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent opens the promo codes from the launcher, creates a code, and it is listed. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodesJobTest {

    @Test
    public void agentCreatesPromoCode() throws Exception {
        CsmUi.startAsAgent();
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof HomeAdminController);
        CsmUi.press(Support.PROMO_CODES);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PromoCodeController);
        CsmUi.press(Tasks.CREATE);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof SavePromoCodeController);
        Object view = AppHost.field(AppHost.page(), "view");

        // A space typed into the code is stripped from its value.
        AppHost.type(AppHost.field(view, "codeKeyEdit"), "SPRING 15");
        assertEquals("SPRING15", ((EditField) AppHost.field(view, "codeKeyEdit")).getValue());

        // The name left empty: the form refuses, nothing is posted.
        AppHost.type(AppHost.field(view, "codeKeyEdit"), "SPRING15");
        AppHost.type(AppHost.field(view, "percentDiscountEdit"), "15");
        CsmUi.pick(AppHost.field(view, "currencyCombo"), "US Dollar");
        CsmUi.press(Support.CREATE_CODE);
        System.out.println("empty name: " + AppHost.texts());
        assertTrue(AppHost.page() instanceof SavePromoCodeController);
        assertFalse(CsmUi.backend("/api/v2/promo-codes/for-grid").contains("SPRING15"));

        AppHost.type(AppHost.field(view, "codeNameEdit"), "Spring sale");
        CsmUi.press(Support.CREATE_CODE);
        System.out.println("saved: " + AppHost.page() + " " + AppHost.texts());
        String codes = CsmUi.backend("/api/v2/promo-codes/for-grid");
        assertTrue(codes, codes.contains("SPRING15") && codes.contains("SUMMER10") && codes.contains("WELCOME20"));

        // The back key leaves the saved form for the grid, whose Create opens an empty form again.
        AppHost.clickText("Ok");
        AppHost.pass(1000); // the back key a moment after the dialog has closed, paced as AppHost.click paces a tap
        AppHost.controller.get().onBackPressed();
        AppHost.waitFor(() -> AppHost.page() instanceof PromoCodeController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof PromoCodeController);
        CsmUi.press(Tasks.CREATE);
        AppHost.waitFor(() -> AppHost.page() instanceof SavePromoCodeController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof SavePromoCodeController);
        android.widget.TextView codeKey = AppHost.field(AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "view"), "codeKeyEdit"), "editor"), "widget");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Create code") && codeKey.getText().length() == 0);
    }
}

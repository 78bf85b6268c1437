package com.belverex.csm.casesview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.components.middlesection.general.AbstractGeneralSection;
import com.belverex.csm.enums.CaseStatus;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An agent closes a case, choosing the reason in the closing dialog, and its details show that reason. */
@RunWith(RobolectricTestRunner.class)
public class CloseCaseJobTest {

    @Test
    public void agentClosesACaseWithAReason() {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("501 Paula Patterson"));

        Combo status = null;
        for (View view : CasesUi.shown()) {
            if (view instanceof AbstractGeneralSection) status = AppHost.field(view, "status");
        }
        choose(status, CaseStatus.CLOSED.getId());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Please select the reason for closing the case"));

        // the mistake: Save with no reason chosen keeps the dialog open
        AppHost.click(CasesUi.button("Save"));
        assertTrue(AppHost.texts().contains("Please select the reason for closing the case"));

        Combo reason = null;
        for (View view : CasesUi.shown()) {
            if (view instanceof com.belverex.csm.casesview.dialogs.ReasonClosingCaseDialog) {
                reason = AppHost.field(AppHost.field(view, "reasonClosingCaseCombo"), "combo");
            }
        }
        choose(reason, 4401);
        AppHost.click(CasesUi.button("Save"));
        List<String> texts = AppHost.texts();
        assertFalse(texts.toString(), texts.contains("Please select the reason for closing the case"));

        // the case's details then read the reason it was closed with
        String closed = "Closing reason:, Unsuccessful appointment patient side";
        AppHost.waitFor(() -> AppHost.texts().toString().contains(closed), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains(closed));
    }

    /** Taps the combo and the item of that value in the list it opens, as a person does. */
    private static void choose(Combo combo, int value) {
        ((android.view.View) AppHost.field(combo, "widget")).performClick();
        AppHost.idle();
        List<Integer> values = AppHost.field(combo, "values");
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(values.indexOf(value));
        AppHost.idle();
    }
}

/*
 * Opens case 501 and sets its status to handover to assistance through the combo's real list
 * popup, which opens the handover dialog. After a referral reason is picked, escalating without a
 * named diagnostic must leave the backend case without the new status. Once a diagnostic is typed,
 * escalating must save it. The choose helper taps the combo and clicks the list row at the
 * position of the wanted value in the combo's values.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.components.middlesection.general.AbstractGeneralSection;
import com.belverex.csm.casesview.dialogs.HandoverToAssistanceDialog;
import com.belverex.csm.enums.CaseStatus;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An agent hands a case in process over to the assistance company. */
@RunWith(RobolectricTestRunner.class)
public class HandoverJobTest {

    @Test
    public void agentHandsACaseOver() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("501 Paula Patterson"));
        Combo status = null;
        for (View view : CasesUi.shown()) {
            // Keeps the status combo of the last general section shown.
            if (view instanceof AbstractGeneralSection) status = AppHost.field(view, "status");
        }
        choose(status, CaseStatus.HANDOVER_TO_ASSISTANCE.getId());
        HandoverToAssistanceDialog dialog = null;
        for (View view : CasesUi.shown()) if (view instanceof HandoverToAssistanceDialog) dialog = (HandoverToAssistanceDialog) view;
        assertTrue(AppHost.texts().toString(), dialog != null);
        CsmUi.pick(AppHost.field(dialog, "reasonsCombo"), "Referral to Diagnostics/Procedures");

        // the mistake: no test or procedure named, nothing is handed over
        AppHost.click(AppHost.field(dialog, "escalateButton"));
        // The backend record is read directly, so the check does not depend on what the screen
        // shows.
        assertFalse(CasesUi.backend("/api/v2/cases/501").contains("HANDOVER_TO_ASSISTANCE"));
        AppHost.type(AppHost.field(dialog, "diagnosticRequiredEdit"), "Knee MRI");
        AppHost.click(AppHost.field(dialog, "escalateButton"));
        assertTrue(CasesUi.backend("/api/v2/cases/501").contains("HANDOVER_TO_ASSISTANCE"));
    }

    /** Taps the combo and the item of that value in the list it opens, as a person does. */
    private static void choose(Combo combo, int value) {
        ((android.view.View) AppHost.field(combo, "widget")).performClick();
        // Lets the popup appear before getLatestAlertDialog reads it.
        AppHost.idle();
        List<Integer> values = AppHost.field(combo, "values");
        // A value the combo lacks gives index -1, which matches no item.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(values.indexOf(value));
        AppHost.idle();
    }
}

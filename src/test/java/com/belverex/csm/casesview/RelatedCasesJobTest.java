/*
 * Opens case 501, switches its right pane to chat, picks the doctor as contact and opens the
 * preview of that doctor's related cases. It then ticks case 503 in the preview and presses add.
 * The test passes once the selected case in the CasesState singleton is 503.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.components.caseslistview.UserCaseItem;
import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.csm.casesview.dialogs.PreviewProfileRelatedCasesDialog;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent chatting with the case's doctor previews the doctor's other cases and opens one. */
@RunWith(RobolectricTestRunner.class)
public class RelatedCasesJobTest {

    @Test
    public void agentPreviewsTheDoctorsCases() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("501 Paula Patterson"));
        CasesAppViewImpl pane = null;
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = (CasesAppViewImpl) view;
        // The chat pane has to be opened before its contactCombo is used.
        AppHost.click(AppHost.field(pane, "chatBtn"));
        CsmUi.pick(AppHost.field(pane, "contactCombo"), "Dr. Daniel Hart");
        AppHost.click(CasesUi.button("View"));
        PreviewProfileRelatedCasesDialog dialog = null;
        for (View view : CasesUi.shown()) if (view instanceof PreviewProfileRelatedCasesDialog) dialog = (PreviewProfileRelatedCasesDialog) view;
        assertTrue(AppHost.texts().toString(), dialog != null);
        // Lets the preview's case list fill before its items are scanned.
        AppHost.idle();
        UserCaseItem closed = null;
        for (View view : CasesUi.shown()) {
            if (view instanceof UserCaseItem && ((UserCaseItem) view).getCaseDto().getCaseId() == 503) closed = (UserCaseItem) view;
        }
        // Fails with the shown texts if case 503 is not listed among the doctor's cases.
        assertTrue(AppHost.texts().toString(), closed != null);
        ((android.view.View) AppHost.field(closed, "widget")).performClick();
        AppHost.idle();
        AppHost.click(dialog.getAddBtn());
        // Polled, because the selected case may change only after the click has been processed.
        AppHost.waitFor(() -> com.belverex.csm.casesview.CasesState.getInstance().getSelectedCase().getCaseId() == 503, 300);
        assertTrue(com.belverex.csm.casesview.CasesState.getInstance().getSelectedCase().getCaseId() == 503);
    }
}

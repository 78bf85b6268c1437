/*
 * Logs in as an agent, opens the cases screen and changes the priority of two cases in turn
 * through the edit dialog, then checks that the backend's follow-up events hold a priority change.
 * The edit helper drives one edit: it opens the case, picks the priority, saves, and waits until
 * the dialog is gone and the details show the new value. The dialog helper finds the open edit
 * dialog, and shownPriority reads the value shown after the "Priority:" label.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.dialogs.EditCaseDialog;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent edits a case's details (its priority). */
@RunWith(RobolectricTestRunner.class)
public class EditCaseJobTest {

    @Test
    public void agentEditsACase() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        // Case buttons are only looked up once the cases controller is the page, so the clicks
        // below find them.
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        // Tomas's case and Leo's case (a patient's son): each edit is saved and the case shows it.
        edit("508 Tomas Berg", "High");
        edit("502 Leo Patterson", "Regular");
        // Checked once after both edits, so it proves only that at least one priority change event
        // was recorded.
        assertTrue(CasesUi.backend("/api/v2/events/follow-up").contains("CASE_PRIORITY_CHANGED"));
    }

    private static void edit(String caseButton, String priority) {
        AppHost.click(CasesUi.button(caseButton));
        AppHost.click(CasesUi.button("Edit"));
        assertTrue(AppHost.texts().toString(), dialog() != null);
        CsmUi.pick(AppHost.field(dialog(), "priorityCombo"), priority);
        AppHost.click(dialog().getCreateCaseButton());
        // Waiting on both conditions avoids reading the old priority while the dialog is still
        // closing.
        AppHost.waitFor(() -> dialog() == null && priority.equals(shownPriority()), 300);
        assertTrue(AppHost.texts().toString(), dialog() == null && priority.equals(shownPriority()));
    }

    private static String shownPriority() {
        List<String> texts = AppHost.texts();
        // Takes the text right after the label; if the label is absent, indexOf gives -1 and this
        // returns the first shown text, so the caller's comparison fails.
        return texts.get(texts.indexOf("Priority:") + 1);
    }

    private static EditCaseDialog dialog() {
        EditCaseDialog found = null;
        // Keeps the last match in shown order and returns null once the dialog has closed.
        for (View view : CasesUi.shown()) if (view instanceof EditCaseDialog) found = (EditCaseDialog) view;
        return found;
    }
}

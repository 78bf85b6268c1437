package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.dialogs.EditCaseDialog;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 84: an agent edits a case's details (its priority). */
@RunWith(RobolectricTestRunner.class)
public class EditCaseJobTest {

    @Test
    public void agentEditsACase() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        AppHost.click(CasesUi.button("Edit"));
        EditCaseDialog dialog = null;
        for (View view : CasesUi.shown()) if (view instanceof EditCaseDialog) dialog = (EditCaseDialog) view;
        assertTrue(AppHost.texts().toString(), dialog != null);
        CsmUi.pick(AppHost.field(dialog, "priorityCombo"), "High");
        AppHost.click(dialog.getCreateCaseButton());
        assertTrue(CasesUi.backend("/api/v2/events/follow-up").contains("CASE_PRIORITY_CHANGED"));
    }
}

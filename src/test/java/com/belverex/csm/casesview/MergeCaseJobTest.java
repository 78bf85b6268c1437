package com.belverex.csm.casesview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.components.caseslistview.UserCaseItem;
import com.belverex.csm.casesview.components.middlesection.UserCaseTab;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent merges two cases of the same user from the user's cases tab. */
@RunWith(RobolectricTestRunner.class)
public class MergeCaseJobTest {

    @Test
    public void agentMergesTwoCases() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        // the user's cases tab, opened after the case is chosen, lists her cases
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        CasesUi.tab("User's cases (0, 0 open)");
        AppHost.waitFor(() -> AppHost.texts().stream().anyMatch(text -> text.startsWith("User's cases (2")), 300);
        UserCaseTab tab = null;
        for (View view : CasesUi.shown()) if (view instanceof UserCaseTab) tab = (UserCaseTab) view;
        Button merge = AppHost.field(tab, "mergeButton");

        // the mistake: one case alone can't be merged
        check(504);
        assertTrue(merge.getDisabled());
        check(506);
        assertFalse(AppHost.texts().toString(), merge.getDisabled());
        AppHost.click(merge);
        assertTrue(CasesUi.backend("/api/v2/events/follow-up").contains("\"referenceNumber\":\"504\""));
    }

    /** Ticks the shown case's box in the user's cases list. */
    private static void check(int caseId) {
        UserCaseItem found = null;
        for (View view : CasesUi.shown()) {
            if (view instanceof UserCaseItem && ((UserCaseItem) view).getCaseDto().getCaseId() == caseId) found = (UserCaseItem) view;
        }
        if (found == null) throw new AssertionError("no case " + caseId + " in " + AppHost.texts());
        ((android.view.View) AppHost.field(found.getCheck(), "widget")).performClick();
        AppHost.idle();
    }
}

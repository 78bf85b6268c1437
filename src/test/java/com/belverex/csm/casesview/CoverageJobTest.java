package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.components.middlesection.UserCoverageTab;
import com.belverex.data.ChunkStatusEnum;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An agent reads the patient's coverage on the case and overrides its rule for a while. */
@RunWith(RobolectricTestRunner.class)
public class CoverageJobTest {

    @Test
    public void agentOverridesTheCoverage() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        CasesUi.tab("User coverage");
        // the coverage's next-visit state comes back from the server
        AppHost.waitFor(() -> AppHost.texts().contains("Multiple"), 300);
        UserCoverageTab tab = null;
        for (View view : CasesUi.shown()) if (view instanceof UserCoverageTab) tab = (UserCoverageTab) view;
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("TRV-100201"));
        // the open tab follows the case the agent selects next: Tomas's policy
        AppHost.click(CasesUi.button("508 Tomas Berg"));
        AppHost.waitFor(() -> AppHost.texts().toString().contains("TRV-500341"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("TRV-500341") && !AppHost.texts().toString().contains("TRV-100201"));

        choose(AppHost.field(tab, "overrideStatusCombo"), ChunkStatusEnum.COVERED.ordinal() + 1);
        AppHost.type(AppHost.field(tab, "reason"), "Approved by the insurer on the phone");
        AppHost.click(AppHost.field(tab, "overrideButton"));
        AppHost.waitFor(() -> AppHost.view("Yes") != null, 300);
        AppHost.clickText("Yes");
        AppHost.waitFor(CoverageJobTest::saved, 300);
        assertTrue(saved());
    }

    /** Whether the back end holds the override. */
    private static boolean saved() {
        try {
            return CasesUi.backend("/api/v2/policies/341/overrides").contains("Approved by the insurer on the phone");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

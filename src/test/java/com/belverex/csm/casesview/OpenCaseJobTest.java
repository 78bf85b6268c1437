package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 82: an agent opens a case from the list and reads its details and its events. */
@RunWith(RobolectricTestRunner.class)
public class OpenCaseJobTest {

    @Test
    public void agentOpensACase() {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("Case ID:"));
        assertTrue(texts.contains("504"));
        assertTrue(texts.contains("Medical need"));
        CasesUi.tab("Events");
        texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("Events Filter"));
    }
}

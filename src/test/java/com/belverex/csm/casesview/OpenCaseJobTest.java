package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent opens a case from the list and reads its details and its events. */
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
        assertTrue(texts.toString(), texts.toString().contains("Note 7002 in case 504") && texts.toString().contains("№7001 Case created"));

        // The time the agent has worked on the case counts once the case is opened again.
        CasesUi.tab("Case details");
        AppHost.click(CasesUi.button("502 Leo Patterson"));
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        AppHost.waitFor(() -> tracked().matches("[1-9]\\d* minutes"), 300);
        assertTrue(AppHost.texts().toString(), tracked().matches("[1-9]\\d* minutes"));
    }

    /** What the case details show as the CS time tracking. */
    private static String tracked() {
        List<String> texts = AppHost.texts();
        return texts.get(texts.indexOf("CS time tracking") + 1);
    }
}

package com.belverex.csm.casesview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrarex.xvl.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 81: an agent opens the cases screen from the back-office launcher, browses the cases and saves a filter. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCasesJobTest {

    @Test
    public void agentBrowsesCasesAndSavesAFilter() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof CasesController);
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("501 Paula Patterson"));
        assertTrue(texts.contains("502 Leo Patterson"));
        assertTrue(texts.contains("503 Paula Patterson"));

        AppHost.click(CasesUi.button("Filters "));
        AppHost.click(CasesUi.button("Save"));
        // the mistake: OK with no filter name saves nothing
        AppHost.click(CasesUi.button("Ok"));
        assertFalse(CasesUi.backend("/api/v2/cases/filter").contains("Open Paula cases"));
        AppHost.click(CasesUi.button("Save"));
        CasesUi.type(CasesUi.edit("Filter name"), "Open Paula cases");
        AppHost.click(CasesUi.button("Ok"));
        assertTrue(CasesUi.backend("/api/v2/cases/filter").contains("Open Paula cases"));
        assertTrue(AppHost.texts().contains("Open Paula cases"));
        AppHost.click(CasesUi.button("Apply filter"));
        assertTrue(AppHost.texts().contains("501 Paula Patterson"));
    }
}

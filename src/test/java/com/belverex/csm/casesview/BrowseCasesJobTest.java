/*
 * Logs an agent in, opens the cases list and narrows it with a priority filter. It then saves that
 * filter under a name and applies it again. What is stored is read directly over HTTP through
 * CasesUi.backend and checked next to what the screen shows.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.dialogs.CasesFilterDialog;
import com.zenrarex.xvl.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent opens the cases screen from the back-office launcher, browses the cases and saves a filter. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCasesJobTest {

    @Test
    public void agentBrowsesCasesAndSavesAFilter() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof CasesController);
        // A snapshot of the visible texts taken once and never refreshed; later checks call
        // AppHost.texts() again.
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("501 Paula Patterson"));
        assertTrue(texts.contains("502 Leo Patterson"));
        assertTrue(texts.contains("503 Paula Patterson"));

        // A filter narrows the list to the high-priority case.
        AppHost.click(CasesUi.button("Filters"));
        // Takes the first shown CasesFilterDialog, reads its priorityCombo field and picks High.
        // get() throws NoSuchElementException if the dialog did not open.
        CsmUi.pick(AppHost.field(CasesUi.shown().stream().filter(view -> view instanceof CasesFilterDialog).findFirst().get(), "priorityCombo"), "High");
        AppHost.click(CasesUi.button("Apply filter"));
        // Waits until the first case's row is gone, so the assertion below runs on the narrowed
        // list.
        AppHost.waitFor(() -> !AppHost.texts().contains("501 Paula Patterson"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("502 Leo Patterson") && !AppHost.texts().contains("501 Paula Patterson"));

        // the button marks a filter that is not the default one
        AppHost.click(CasesUi.button("Filters *"));
        AppHost.click(CasesUi.button("Save"));
        // the mistake: OK with no filter name saves nothing
        AppHost.click(CasesUi.button("Ok"));
        // The saved filters are read from the back end, so this shows that nothing was stored, not
        // just that nothing is shown.
        assertFalse(CasesUi.backend("/api/v2/cases/filter").contains("High priority cases"));
        AppHost.click(CasesUi.button("Save"));
        CasesUi.type(CasesUi.edit("Filter name"), "High priority cases");
        AppHost.click(CasesUi.button("Ok"));
        assertTrue(CasesUi.backend("/api/v2/cases/filter").contains("High priority cases"));
        assertTrue(AppHost.texts().contains("High priority cases"));
        // Applying the saved filter must give the same narrowed list as before.
        AppHost.click(CasesUi.button("Apply filter"));
        AppHost.waitFor(() -> AppHost.texts().contains("502 Leo Patterson"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("502 Leo Patterson") && !AppHost.texts().contains("501 Paula Patterson"));
    }
}

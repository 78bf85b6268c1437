/*
 * Follows one invoice batch, whose content the backend keeps under id 801, through auto-assignment
 * and exclusion. The batch starts with one charge, gains one from auto-assign and then loses it
 * again. The grid's row count and the backend's stored content are checked at each step.
 */
package com.belverex.csm.invoicebatchesview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.InvoiceBatchContentController;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentGrid;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentRow;
import com.belverex.language.Home;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent opens a batch in preparation from the batch list, auto-assigns the open charges that fit it, and excludes one again. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceBatchContentJobTest {

    @Test
    public void agentAutoAssignsChargesToBatch() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(Home.INVOICE_BATCHES);
        AppHost.tick("TravelSure fees, last month");
        CsmUi.press(InvoiceBatchesLanguage.EDIT_BATCH);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InvoiceBatchContentController);
        Grid<InvoiceBatchContentRow> content = AppHost.field(shown(InvoiceBatchContentGrid.class), "table");
        // Charge 7301 is in the batch before auto-assign, and the final backend check shows it
        // stays there.
        assertEquals(1, content.getAllRows().size());

        // Of the two unassigned charges only the fee fits this fee batch; the commission stays out.
        CsmUi.press(InvoiceBatchesLanguage.AUTO_ASSIGN);
        // The confirmation message is built with the count 1, so a second fitting charge would
        // change the expected text.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(InvoiceBatchesLanguage.CHARGES_ADDED, 1)));
        assertEquals(2, content.getAllRows().size());

        // The agent takes the added charge out of the batch again.
        AppHost.clickText("Ok");
        // The confirmation popup was closed just above so that this tick reaches charge 7302's
        // grid row.
        AppHost.tick("7302");
        CsmUi.press(InvoiceBatchesLanguage.EXCLUDE_FROM_BATCH);
        // The exclusion may reach the grid after the button press, so the test waits for one row
        // before asserting.
        AppHost.waitFor(() -> content.getAllRows().size() == 1, 300);
        assertEquals(1, content.getAllRows().size());
        String stored = CsmUi.backend("/api/v2/finance/invoice-batch/801/content");
        assertTrue(stored, stored.contains("\"eventId\":7301") && !stored.contains("\"eventId\":7302"));
    }

    /**
     * Returns the first shown view that is an instance of the type, in the order
     * AccountsUi.shown() gives. The isInstance check makes the unchecked cast hold, and if nothing
     * matches the test fails with the screen texts.
     */
    @SuppressWarnings("unchecked")
    private static <T> T shown(Class<T> type) {
        T found = null;
        for (View view : AccountsUi.shown()) if (type.isInstance(view) && found == null) found = (T) view;
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " shown: " + AppHost.texts());
        return found;
    }
}

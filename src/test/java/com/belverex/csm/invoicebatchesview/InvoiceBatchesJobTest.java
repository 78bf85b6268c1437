/*
 * Covers the batch list page: it reads the list grid, exports the ticked batch and checks the
 * download address. It then fills the new-batch popup field by field and checks where the app
 * lands and what the backend stored. Popup fields are found with shown, which takes the first view
 * of each type, so the order of views on screen decides which field is filled.
 */
package com.belverex.csm.invoicebatchesview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatch.InvoiceBatchesController;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.InvoiceBatchContentController;
import com.belverex.language.CommonInfo;
import com.belverex.language.Home;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The agent lists the invoice batches, downloads one and creates a new one, which opens on its content. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceBatchesJobTest {

    @Test
    public void agentListsDownloadsAndCreatesBatches() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(Home.INVOICE_BATCHES);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InvoiceBatchesController);
        Grid<InvoiceBatchRow> table = AppHost.field(shown(com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchesGrid.class), "table");
        // Two batches are listed; the one ticked below, TravelSure fees, last month, carries id
        // 801 in the export address.
        assertEquals(2, table.getAllRows().size());
        // A batch's companies show by name, one after another.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("TravelSure (7), MetroCare (12)"));

        AppHost.tick("TravelSure fees, last month");
        CsmUi.press(InvoiceBatchesLanguage.EXPORT);
        String url = FinanceUi.openedUrl();
        // Only the address the app opened is checked, with the ticked batch's id as batchId.
        assertTrue(url, url.contains("/api/v2/finance/invoice-batch/download.xlsx?batchId=801"));

        CsmUi.press(InvoiceBatchesLanguage.NEW_BATCH);
        // A batch without a name is refused and the popup stays.
        CsmUi.press(CommonInfo.OK);
        // The popup's NEW_BATCH title still being on screen is what shows the popup stayed open.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(InvoiceBatchesLanguage.NEW_BATCH)));
        assertTrue(AppHost.page() instanceof InvoiceBatchesController);

        AppHost.type(shown(Edit.class), "TravelSure fees, this month");
        FinanceUi.pickDate(shown(Date.class), XVL.device.getCurrentDate(-1));
        MultiSelectEditor companies = shown(MultiSelectEditor.class);
        AppHost.click(AppHost.field(companies, "editButton"));
        // ids and checks are read as parallel lists, so the index of company id 7 (TravelSure)
        // picks its check box. If 7 were missing, indexOf gives -1 and get throws.
        List<Integer> ids = AppHost.field(companies, "ids");
        List<Check> checks = AppHost.field(companies, "checks");
        AppHost.click(checks.get(ids.indexOf(7)));
        CsmUi.pick(shown(GenericComboField.class), "Fee");
        CsmUi.press(CommonInfo.OK);

        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InvoiceBatchContentController);
        // After OK the new batch opens on its content page, and the backend holds it under id 803
        // with the typed name and the Fee type stored as FEE.
        String saved = CsmUi.backend("/api/v2/finance/invoice-batch/803");
        assertTrue(saved, saved.contains("\"name\":\"TravelSure fees, this month\"") && saved.contains("\"typeEnum\":\"FEE\""));
    }

    /** The first shown view of this type (the topmost popup's fields come last, so the last one). */
    @SuppressWarnings("unchecked")
    private static <T> T shown(Class<T> type) {
        // Keeps only the first instance found, ignoring later matches, and fails with the screen
        // texts when none is shown.
        T found = null;
        for (View view : AccountsUi.shown()) if (type.isInstance(view) && found == null) found = (T) view;
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " shown: " + AppHost.texts());
        return found;
    }
}

/*
 * Records a doctor's invoice for appointment 401 from the "Missing invoices" grid, then for 402
 * and 404 together through the grid's bulk action. Each save is checked against the backend: the
 * single save through the follow-up events endpoint, and the bulk save through the bulk payments
 * endpoint plus the events it stored. The grid rows are read after each save to see the recorded
 * appointments leave the filter, ending with only 430 listed.
 */
package com.belverex.csm.pages.invoicestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.FinanceUi;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.XVL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** From the finance grid the agent records the doctor's invoice of an appointment, then of two at once. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceStatusJobTest {

    @Test
    public void agentRecordsDoctorInvoice() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INVOICES, GridActionMenuType.ADD_INVOICE, 401);
        // The page lays out once the server has answered its appointment.
        AppHost.waitFor(() -> CsmUi.financePane() instanceof InvoiceStatusController, 300);
        InvoiceStatusController page = (InvoiceStatusController) CsmUi.financePane();
        assertTrue(String.valueOf(page), page instanceof InvoiceStatusController);
        // The form's fields are reached by name through the controller's presenter view.
        Object view = AppHost.field(AppHost.field(page, "presenter"), "view");

        // The invoice number is required.
        CsmUi.press(Ticketing.CREATE_RECORD);
        // With no number typed, the save must post nothing, so INV-7788 appears in no stored
        // event.
        assertFalse(CsmUi.backend("/api/v2/events/follow-up").contains("INV-7788"));

        AppHost.type(AppHost.field(view, "invoiceNumberEdit"), "INV-7788");
        CsmUi.pick(AppHost.field(view, "statusCombo"), XVL.formatter.format(Ticketing.INVOICE_RECEIVED));
        FinanceUi.pickDate(AppHost.field(AppHost.field(view, "dateExpirationField"), "dateEdit"), XVL.device.getCurrentDate(30));
        CsmUi.press(Ticketing.CREATE_RECORD);
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"INVOICE_STATUS\"") && events.contains("\"referenceNumber\":\"INV-7788\"")
                && events.contains("\"appointmentId\":401"));

        // Its invoice recorded, 401 leaves "Missing invoices"; the others stay.
        AppHost.waitFor(() -> !CsmUi.financeRows().contains(401), 300);
        // The remaining rows are compared as an ordered list, so the grid's row order is part of
        // the check.
        assertEquals(Arrays.asList(402, 404, 430), CsmUi.financeRows());

        // In bulk: two appointments get the same invoice status at once, each its own invoice of what is due.
        Object grid = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        AppHost.tick("402");
        AppHost.tick("404");
        // With two rows ticked, the grid menu's invoice button opens one form for both, and no
        // invoice number is typed for them.
        AppHost.click(((GridActionMenu) AppHost.field(grid, "gridActionMenu")).getButtons().get(GridActionMenuType.ADD_INVOICE));
        AppHost.waitFor(() -> CsmUi.financePane() instanceof InvoiceStatusController, 300);
        page = (InvoiceStatusController) CsmUi.financePane();
        // The bulk form is a new pane, so the page and its view are fetched again and not reused.
        view = AppHost.field(AppHost.field(page, "presenter"), "view");
        CsmUi.pick(AppHost.field(view, "statusCombo"), XVL.formatter.format(Ticketing.INVOICE_RECEIVED));
        FinanceUi.pickDate(AppHost.field(AppHost.field(view, "dateExpirationField"), "dateEdit"), XVL.device.getCurrentDate(30));
        CsmUi.press(Ticketing.CREATE_RECORD);
        String bulk = CsmUi.backend("/api/v2/finance/payments-bulk");
        assertTrue(bulk, bulk.contains("\"appointmentIds\":[402,404]") && bulk.contains("\"type\":\"INVOICE_STATUS\""));
        JSONArray stored = new JSONArray(CsmUi.backend("/api/v2/events/follow-up"));
        double invoiced = 0;
        for (int i = 0; i < stored.length(); i++) {
            JSONObject event = stored.getJSONObject(i);
            // optInt gives 0 when appointmentId is missing, which matches neither 402 nor 404, so
            // such events are skipped.
            if ("INVOICE_STATUS".equals(event.optString("type")) && Arrays.asList(402, 404).contains(event.optInt("appointmentId"))) invoiced += event.getDouble("amount");
        }
        // Only the sum 60 + 70 = 130 is checked, within 0.001 for the double sum, so how it splits
        // between the two appointments is not tested.
        assertEquals(stored.toString(), 60 + 70, invoiced, 0.001);
        // Both bulk-invoiced rows must leave the filter, leaving 430 alone.
        AppHost.waitFor(() -> CsmUi.financeRows().equals(Arrays.asList(430)), 300);
        assertEquals(Arrays.asList(430), CsmUi.financeRows());
    }
}

package com.belverex.csm.financeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.CasesController;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.financeview.table.MonetarySummaryGrid;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The finance agent opens the finance grid from the launcher, sees the appointments, ticks and pins one, filters them (the total row follows, also after a reload; a picked day is taken off; a range picked keeps its end days) and opens its case. */
@RunWith(RobolectricTestRunner.class)
public class FinanceGridJobTest {

    @Test
    public void agentBrowsesFinanceGrid() {
        AppHost.start("login");
        AppHost.logIn("finance@example.com", "Finance123!");
        // Shows the appointments whose doctor invoice is missing; the agent ticks and pins 401.
        CsmUi.financeSelect(FinanceFilter.MISSING_INVOICES, 401);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof FinanceController);
        Object presenter = AppHost.field(AppHost.page(), "presenter");
        // The visits whose doctor's invoice is still due: not 403 nor 410, whose invoices are recorded.
        assertEquals(Arrays.asList(401, 402, 404, 430), CsmUi.financeRows());
        List<AppointmentRow> selected = FinanceState.getInstance().getSelectedRows();
        assertEquals(1, selected.size());
        assertEquals(501, selected.get(0).getCaseId());

        // 70 typed in the invoice amount's filter leaves 404 and 430 (USD 70.00 each): the total row follows, from 320.00
        // for all four to 140.00; cleared, all four and their total are back.
        ((TextView) AppHost.filter("Invoice amount")).setText("70");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("140.00"), 300));
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("430") && !texts.contains("402") && !texts.contains("320.00"));
        // Another tab pressed reloads the four (its count shows 4) with 70 still typed: 404 and 430 are drawn, the total row is theirs.
        String tab = XVL.formatter.format(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST);
        CsmUi.press(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST);
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> "4".equals(AppHost.texts().get(AppHost.texts().indexOf(tab) + 1)), 300));
        texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("430") && !texts.contains("402") && texts.contains("140.00") && !texts.contains("320.00"));
        ((TextView) AppHost.filter("Invoice amount")).setText("");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("320.00") && AppHost.texts().contains("402"), 300));

        // From 402's day picked under Appt. date (≥) 401, 402 and 430 are left (250.00); the picker's Clear takes the day off,
        // also from the saved state: all four and their total are back.
        LocalDate day = apptDay("402"), last = apptDay("401");
        pick(0, day);
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("250.00") && !AppHost.texts().contains("404"), 300));
        ((android.view.ViewGroup) AppHost.filter("Appt. date")).getChildAt(0).performClick();
        AppHost.idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> !XVL.config.string(MonetarySummaryGrid.GRID_STATE).contains("appointmentDate")
                && AppHost.texts().contains("320.00") && AppHost.texts().contains("404"), 300));
        // From 402's day (≥) to 401's (≤) both end days are kept: 402 and 401 are drawn with their total (180.00), 404 and 430 are not.
        pick(0, day);
        pick(1, last);
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("180.00") && AppHost.texts().contains("402")
                && AppHost.texts().contains("401") && !AppHost.texts().contains("404") && !AppHost.texts().contains("430"), 300));

        // "View case" shows the ticked appointment's case on the cases screen, with the agent's case list.
        GridActionMenu menu = AppHost.field(AppHost.field(presenter, "view"), "gridActionMenu");
        AppHost.click(menu.getButtons().get(GridActionMenuType.VIEW_CASE));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController && AppHost.texts().contains("Case ID:")
                && AppHost.texts().contains("501 Paula Patterson"), 300);
        texts = AppHost.texts();
        assertTrue(texts.toString(), AppHost.page() instanceof CasesController && texts.contains("Case ID:") && texts.contains("501")
                && texts.contains("501 Paula Patterson"));
    }

    /** The day in the Appt. date cell of the appointment's row. */
    private static LocalDate apptDay(String id) {
        android.view.ViewGroup head = (android.view.ViewGroup) AppHost.view("Appt. date").getParent();
        return LocalDate.parse(String.valueOf(((TextView) ((android.view.ViewGroup) AppHost.view(id).getParent())
                .getChildAt(head.indexOfChild(AppHost.view("Appt. date")))).getText()));
    }

    /** Picks the day for one end (0 from, 1 to) of Appt. date's range on the filter line. */
    private static void pick(int end, LocalDate day) {
        ((android.view.ViewGroup) AppHost.filter("Appt. date")).getChildAt(end).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonth() - 1, day.getDay());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}

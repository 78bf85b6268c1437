/*
 * Drives the finance view as an agent under Robolectric: it opens the missing-invoices filter,
 * reads the open-finance-tasks badge and opens a TaskPopup from row 401's Task/Note cell. It then
 * checks that a save without text is refused, and that a filled-in task reaches the finance events
 * endpoint and moves the badge from 0 to 1. popup() finds the open dialog by scanning shown views,
 * and choose() selects a combo entry through the Android dialog the combo opens.
 */
package com.belverex.csm.financeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.dialogs.TaskPopup;
import com.belverex.csm.financeview.menus.AsideMenu;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finance tasks: from a grid row's task/note cell the agent gives finance a task on the case; the open finance tasks count grows. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTaskJobTest {

    @Test
    public void agentAddsFinanceTask() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(DepartmentEnum.FINANCE);
        CsmUi.press(FinanceFilter.MISSING_INVOICES);
        // The aside menu is reached by reading the page's presenter field and then its view field
        // by name, so renaming either field breaks this lookup.
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        AsideMenu aside = AppHost.field(view, "asideMenu");
        assertEquals("0", AppHost.field(aside.getButton(AsideMenu.ButtonId.OPEN_FINANCE_TASKS).getBadgeLabel(), "textInline"));
        AppHost.tapCell("401", "Task/Note");
        // The popup appears asynchronously, so the test polls popup() until it is non-null.
        AppHost.waitFor(() -> popup() != null, 300);
        AppHost.click(AppHost.field(popup(), "taskRadio"));

        // A task without its text is not saved.
        AppHost.click(AppHost.field(popup(), "saveButton"));
        // The popup stays open and case 501 has no such text, which shows the empty save sent
        // nothing.
        assertTrue(popup() != null);
        assertFalse(CsmUi.backend("/api/v2/cases/501").contains("Check the doctor's invoice"));

        AppHost.type(AppHost.field(popup(), "internalNotesMemo"), "Check the doctor's invoice");
        choose(AppHost.field(popup(), "departmentsCombo"), DepartmentEnum.FINANCE.getId());
        AppHost.<com.belverex.details.datetimegroup.DateTimeController>field(popup(), "dateTimeController")
                .loadDateTime(com.belverex.details.datetimegroup.DateTimeTypeEnum.CS_TIME, XVL.device.getCurrentDateTime(0).plusMinutes(60));
        AppHost.click(AppHost.field(popup(), "saveButton"));
        assertTrue(AppHost.texts().toString(), CsmUi.backend("/api/v2/events/by-department?department=FINANCE").contains("Check the doctor's invoice"));

        // Pressing the filter again reloads the page, so the badge is recounted.
        CsmUi.press(FinanceFilter.MISSING_INVOICES);
        assertEquals("1", AppHost.field(aside.getButton(AsideMenu.ButtonId.OPEN_FINANCE_TASKS).getBadgeLabel(), "textInline"));
    }

    /**
     * Opens the combo's dialog by clicking its widget and idling, then clicks the item at
     * values.indexOf(value): with values [3, 5, 9], value 5 clicks item 1, so value must be in the
     * list.
     */
    private static void choose(Combo combo, int value) {
        ((android.view.View) AppHost.field(combo, "widget")).performClick();
        AppHost.idle();
        java.util.List<Integer> values = AppHost.field(combo, "values");
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(values.indexOf(value));
        AppHost.idle();
    }

    /**
     * Keeps the last TaskPopup in shown order and returns null when none is shown, which the
     * callers read as the popup being closed.
     */
    private static TaskPopup popup() {
        TaskPopup found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof TaskPopup) found = (TaskPopup) view;
        }
        return found;
    }
}

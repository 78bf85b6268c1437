package com.belverex.csm.casesview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.dialogs.TaskPopup;
import com.belverex.details.datetimegroup.DateTimeController;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.language.DepartmentEnum;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An agent adds a task to a case from its Tasks tab and completes it from the task grid. Case 502, the
 * newest, started before now at any hour: its age is never negative and its events list the task.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseTasksJobTest {

    @Test
    public void agentAddsATaskToACase() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("502 Leo Patterson"));
        java.util.List<String> texts = AppHost.texts();
        assertFalse(texts.toString(), texts.get(texts.indexOf("Age:") + 1).contains("-"));
        CasesUi.tab("Tasks");
        AppHost.click(CasesUi.button("Add task/ note"));

        // the mistake: Create with no task text saves nothing
        AppHost.click(AppHost.field(popup(), "saveButton"));
        assertTrue(popup() != null);
        assertFalse(CasesUi.backend("/api/v2/cases/502").contains("Call the clinic"));

        AppHost.type(AppHost.field(popup(), "internalNotesMemo"), "Call the clinic");
        choose(AppHost.field(popup(), "departmentsCombo"), DepartmentEnum.CS.getId());
        // the mistake: a new task completed an hour ago is refused, and the popup keeps what was typed
        AppHost.<DateTimeController>field(popup(), "dateTimeController").loadDateTime(DateTimeTypeEnum.CS_TIME,
                com.zenrarex.xvl.XVL.device.getCurrentDateTime(0).plusMinutes(-60));
        choose(AppHost.field(popup(), "taskStatusCombo"), com.belverex.csm.enums.TaskStatusEnum.COMPLETED.getId());
        AppHost.click(AppHost.field(popup(), "saveButton"));
        AppHost.waitFor(() -> AppHost.texts().contains("You cannot create task in the past"), 300);
        assertTrue(AppHost.texts().toString(), popup() != null);
        AppHost.clickText("Ok");
        choose(AppHost.field(popup(), "taskStatusCombo"), com.belverex.csm.enums.TaskStatusEnum.OPEN.getId());
        // the due time, an hour ahead (the date fields' controller)
        AppHost.<DateTimeController>field(popup(), "dateTimeController").loadDateTime(DateTimeTypeEnum.CS_TIME,
                com.zenrarex.xvl.XVL.device.getCurrentDateTime(0).plusMinutes(60));
        AppHost.click(AppHost.field(popup(), "saveButton"));
        assertTrue(AppHost.texts().toString(), CasesUi.backend("/api/v2/cases/502").contains("Call the clinic"));
        assertTrue(popup() == null);
        // the saved task comes back among the case's events
        CasesUi.tab("Events");
        AppHost.waitFor(() -> AppHost.texts().stream().anyMatch(text -> text.startsWith("Regular ") && text.contains(" in case 502")), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(text -> text.startsWith("Regular ") && text.contains(" in case 502, was created by Sarah Mendes")));

        // the stored task, opened from the task grid, is completed; the events show the change
        CasesUi.tab("Tasks");
        AppHost.tapCell("Call the clinic", "Content");
        AppHost.waitFor(() -> popup() != null, 300);
        choose(AppHost.field(popup(), "taskStatusCombo"), com.belverex.csm.enums.TaskStatusEnum.COMPLETED.getId());
        AppHost.click(AppHost.field(popup(), "saveButton"));
        assertTrue(AppHost.texts().toString(), popup() == null);
        CasesUi.tab("Events");
        AppHost.waitFor(() -> AppHost.texts().stream().anyMatch(text -> text.contains("OPEN → COMPLETED")), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().anyMatch(text -> text.contains("Task was updated by Sarah Mendes") && text.contains("OPEN → COMPLETED")));
    }

    /** Taps the combo and the item of that value in the list it opens, as a person does. */
    private static void choose(Combo combo, int value) {
        ((android.view.View) AppHost.field(combo, "widget")).performClick();
        AppHost.idle();
        java.util.List<Integer> values = AppHost.field(combo, "values");
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(values.indexOf(value));
        AppHost.idle();
    }

    private static TaskPopup popup() {
        TaskPopup found = null;
        for (View view : CasesUi.shown()) {
            if (view instanceof TaskPopup) found = (TaskPopup) view;
        }
        return found;
    }
}

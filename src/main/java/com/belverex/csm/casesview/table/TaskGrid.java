/*
 * Shows task, note and profile rows in a single-selection grid whose columns come from
 * TasksColumns. A cell click is routed by column and row kind to a popup or to posted actions, and
 * a row style shades task rows outside the current agent's own open work. setTableRows swaps in
 * new rows while keeping the selected row, which getSelected returns.
 */
package com.belverex.csm.casesview.table;

import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.FilterEventTabByAppointmentIdAction;
import com.belverex.csm.casesview.bloc.actions.OpenRelatedAppointmentAction;
import com.belverex.csm.casesview.bloc.actions.OpenWizardPageAction;
import com.belverex.csm.casesview.bloc.actions.ReviewAndApproveForWizardSetLocationAction;
import com.belverex.csm.casesview.dialogs.TaskPopup;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.data.Notifications;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class TaskGrid extends Group {

    private static final int GROUP_HEADER_HEIGHT = 25;
    private static final int HEADER_HEIGHT = 48;

    private final Grid<TaskRow> table = new Grid<TaskRow>()
            .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT).suppressMovableColumns(true)
            .setOnClick((column, row) -> {
                Notifications.TASK_GRID_ROW_SELECTED.post();
                boolean hasAppointment = row.getAppointmentId() != 0;
                // First match wins: a Content click opens the popup of a visible task or of a
                // note. Otherwise a row with an appointment filters events from the app. ID cell
                // and opens the appointment from any other cell. Only rows with no appointment but
                // with a profile id open the wizard.
                if (TasksColumns.CONTENT.getFieldId().equals(column.getField()) && row.getTaskType() == TaskRow.RowType.TASK &&
                        !row.getTaskDto().getHideTask()) {
                    TaskPopup.present(CasesState.getInstance().getSelectedCase(), row.getTaskDto());
                } else if (TasksColumns.CONTENT.getFieldId().equals(column.getField()) && row.getTaskType() == TaskRow.RowType.NOTE) {
                    TaskPopup.present(CasesState.getInstance().getSelectedCase(), row.getNoteDto());
                } else if (TasksColumns.APPOINTMENT_ID.getFieldId().equals(column.getField()) && hasAppointment) {
                    new FilterEventTabByAppointmentIdAction(row.getAppointmentId()).post();
                } else if (hasAppointment) {
                    new OpenRelatedAppointmentAction(row).post();
                } else if (row.getProfileId() !=0) {
                    new OpenWizardPageAction(row.getProfileId(), row.getCategory()).post();
                    new ReviewAndApproveForWizardSetLocationAction(row.getLocationId()).post();
                }
            })
            .setRowStyle((column, row, value) -> {
                // Shades a visible task dark gray when its department is set and differs from the
                // agent's, when its assignee is set and is someone else, or when it is not OPEN;
                // every other row keeps the default style.
                if (row.getTaskType() == TaskRow.RowType.TASK && !row.getTaskDto().getHideTask() &&
                        ((SharedContext.getInstance().getAdminAgentDto().getDepartment() != row.getTaskDto().getDepartment() &&  row.getTaskDto().getDepartment() != null)
                                || (((SharedContext.getInstance().getAdminAgentDto().getId() != row.getTaskDto().getAssigneeId()) && row.getTaskDto().getAssigneeId()!= 0)
                                || TaskStatusEnum.OPEN != row.getTaskDto().getTaskStatus()))) {
                    return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.DARK_GRAY);
                }
                return null;
            })
            .setAllowMultiSelect(false)
            .setSuppressRowClickSelection(false)
            .setShowFloatingFilter(false);

    public TaskGrid() {
        this.table.setClassName(" task-mode");
        this.table.setParent(this);
        this.table.setColumns(TasksColumns.constructColumns());
    }

    public void setTableRows(List<TaskRow> rows) {
        // The selection is copied before the rows change and restored by comparing ids, so a new
        // row object with the same id is selected again.
        List<TaskRow> selected = new ArrayList<>(table.getSelection());
        this.table.setRows(rows);
        this.table.setSelectionByPredicate(selected, (row, row1) -> row.getId() == row1.getId());
    }

    public TaskRow getSelected() {
        // Multi-select is off, so the first entry is the selection; null means nothing is
        // selected.
        if (table.getSelection().isEmpty()) {
            return null;
        }
        return table.getSelection().get(0);
    }


}

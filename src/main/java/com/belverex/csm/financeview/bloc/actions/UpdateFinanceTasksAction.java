package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.TaskDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

/**
 * Notification carrying a list of TaskDto for the finance screen, stored by reference and returned
 * unchanged by getTasks.
 */
public class UpdateFinanceTasksAction implements NotificationCenter.Notification { // NO_UCD (use default)
     private final List<TaskDto> tasks;

    public UpdateFinanceTasksAction(List<TaskDto> tasks) {
        this.tasks = tasks;
    }

    public List<TaskDto> getTasks() {
        return tasks;
    }
}

/*
 * A notification that wraps one TaskDto; the final reference is set once at construction.
 */
package com.belverex.csm.common.actions;

import com.belverex.api.TaskDto;
import com.belverex.components.actions.NotificationCenter;

public class CreateTaskAction implements NotificationCenter.Notification {
    private final TaskDto taskDto;

    public CreateTaskAction(TaskDto taskDto) {
        this.taskDto = taskDto;
    }

    public TaskDto getTaskDto() {
        return taskDto;
    }
}

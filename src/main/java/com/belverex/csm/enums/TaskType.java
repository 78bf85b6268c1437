/*
 * Kinds of task keyed by ids 64000–64007, resolved from an id by get.
 */
package com.belverex.csm.enums;

import java.util.Arrays;

public enum TaskType {
    REGULAR(64000),
    SCHEDULING_PROCESS(64001),
    CONFIRM_VISIT(64002),
    VIDEO_VISIT_ISSUE(64003),
    ASAP_F2F_REQUEST(64004),
    FINANCE(64005),
    DOCTOR_VIDEO_CHECK(64006),
    INTERPRETER_VIDEO_CHECK(64007);

    public int getId() {
        return id;
    }

    TaskType(int id) {
        this.id = id;
    }

    private final int id;

    /**
     * Streams the constants and keeps the first whose id matches, or returns null when none does.
     * The ids are distinct, so at most one can match.
     */
    public static TaskType get(int id){
        return Arrays.stream(TaskType.values()).filter(type -> type.getId() == id).findFirst().orElse(null);
    }
}

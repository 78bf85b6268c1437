/*
 * Maps three priorities to fixed numeric ids; Lombok generates getId for the id field.
 */
package com.belverex.csm.enums;

import lombok.Getter;

@Getter
public enum PriorityStatusEnum {
    HIGH(1101), NORMAL(1102), LOW(1103);

    private final int id;

    PriorityStatusEnum(int id) {
        this.id = id;
    }

    /**
     * Linear search over values(): get(1102) returns NORMAL, and an unknown id such as 0 returns
     * null.
     */
    public static PriorityStatusEnum get(int priorityId) {
        for (PriorityStatusEnum pse : values()){
            if (pse.getId() == priorityId) {
                return pse;
            }
        }
        return null;
    }
}

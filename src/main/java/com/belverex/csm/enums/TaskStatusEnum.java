/*
 * Task lifecycle states with ids 1001–1003. The get method maps an id back to its state and
 * returns null for anything else, e.g. 1000.
 */
package com.belverex.csm.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TaskStatusEnum {
    OPEN(1001),
    CANCELLED(1002),
    COMPLETED(1003);

    private final int id;

    public static TaskStatusEnum get(int id) {
        for (TaskStatusEnum type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }
}

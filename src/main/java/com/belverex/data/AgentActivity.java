/*
 * Agent activity states, each with an integer priority: ACTIVE 1, ON_BREAK 2, INACTIVE 3.
 */
package com.belverex.data;

public enum AgentActivity {

    ACTIVE(1),
    ON_BREAK(2),
    INACTIVE(3);

    private final int priority;

    AgentActivity(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}

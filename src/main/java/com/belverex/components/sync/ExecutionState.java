/*
 * The two states reported by tasks and flows.
 */
package com.belverex.components.sync;

public enum ExecutionState {
    RUNNING, COMPLETED
}

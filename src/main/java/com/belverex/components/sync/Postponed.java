/*
 * The contract for work that starts, completes later and can be cancelled or polled for its state.
 */
package com.belverex.components.sync;

public interface Postponed {

    void execute();

    boolean isDone();

    void cancel();

    ExecutionState getState();

    Postponed then(Runnable then);

    Postponed when(Runnable task);

}

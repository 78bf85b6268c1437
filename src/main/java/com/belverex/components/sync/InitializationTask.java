/*
 * Waits for a value to be supplied through complete, then passes it to a consumer. The success
 * condition is value != null, so completing with null keeps polling until timeout. The consumer
 * runs before the inherited Runnable follow-up.
 */
package com.belverex.components.sync;

import java.util.function.Consumer;

public class InitializationTask <V> extends ExecutionTask {

    /**
     * This field is separate from the superclass state and is set only in onComplete; get checks
     * this one.
     */
    private ExecutionState state;
    private V value;
    private Consumer<V> then = v -> {};

    public InitializationTask() {
        super(() -> true);
    }

    /**
     * This overload takes a Consumer, unlike the inherited then(Runnable), and both callbacks can
     * be set.
     */
    public void then(Consumer<V> then) {
        if (then == null) {
            throw new IllegalArgumentException("InitializationTask: then task cannot be null");
        }
        this.then = then;
    }

    @Override
    protected void cleanUp() {
        super.cleanUp();
        // Clearing the value stops a result from an earlier run from satisfying the condition at
        // once.
        value = null;
    }

    @Override
    protected void onComplete() {
        then.accept(value);
        state = ExecutionState.COMPLETED;
        super.onComplete();
    }

    @Override
    protected boolean success() {
        return value != null;
    }

    public void complete(V value) {
        this.value = value;
    }

    public V get() {
        if (state != ExecutionState.COMPLETED) {
            throw new TaskExecutionException("InitializationTask: attempt to retrieve execution result "
                    .concat(canceled ? "after execution cancelled" : "before execution"));
        }
        return value;
    }
}

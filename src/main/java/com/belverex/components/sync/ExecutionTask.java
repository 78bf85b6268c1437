/*
 * Runs an action once, then polls a success condition on the device scheduler every
 * EXECUTION_STEP_TIME until it holds, and then runs a follow-up callback. Polling also ends on
 * cancel, which completes quietly without the follow-up, or on timeout, which marks the task
 * completed and throws TaskExecutionException. The state starts as COMPLETED so a new task can be
 * executed. Subclasses change behaviour by overriding the protected hooks for the condition, reset
 * and completion.
 */
package com.belverex.components.sync;

import com.zenrarex.xvl.XVL;

import java.util.function.BooleanSupplier;

public class ExecutionTask implements Postponed {

    /**
     * At EXECUTION_STEP_TIME per step this allows 300 polling steps.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    protected static final int EXECUTION_STEP_TIME = 100;

    private final BooleanSupplier success;
    protected int timeout;
    protected int executionTime;
    protected boolean canceled;
    private ExecutionState state;
    private Runnable task;
    private Runnable then;

    protected ExecutionTask(BooleanSupplier success) {
        this.success = success;
        this.timeout = DEFAULT_TIMEOUT;
        this.canceled = false;
        this.then = () -> {};
        this.task = () -> {};
        this.state = ExecutionState.COMPLETED;
    }

    /**
     * Completes once the lock is released.
     */
    public static ExecutionTask success(Lock lock) {
        return success(() -> !lock.isLocked());
    }

    public static ExecutionTask success(BooleanSupplier success) {
        if (success == null) {
            throw new IllegalArgumentException("ExecutionTask: success condition cannot be null");
        }
        return new ExecutionTask(success);
    }

    /**
     * No check is made: a zero or negative value makes execute throw right after the task runs,
     * since the first check compares 0 >= timeout.
     */
    public void timeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public Postponed when(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException("ExecutionTask: task cannot be null");
        }
        this.task = task;
        return this;
    }

    @Override
    public void execute() {
        // A task stays RUNNING until its condition holds, it is cancelled or it times out;
        // restarting it in the meantime is refused.
        if (state == ExecutionState.RUNNING) {
            throw new TaskExecutionException("ExecutionTask: attempt to interrupt tasks execution");
        }
        // The reset runs before the task, so a cancel left from an earlier run cannot end this
        // one, and the time counter restarts at 0.
        cleanUp();
        task.run();

        executionInternal();
    }

    protected void cleanUp() {
        this.canceled = false;
        this.state = ExecutionState.RUNNING;
        this.executionTime = 0;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public Postponed then(Runnable then) {
        if (then == null) {
            throw new IllegalArgumentException("ExecutionTask: then task cannot be null");
        }
        this.then = then;
        return this;
    }

    @Override
    public boolean isDone() {
        return state == ExecutionState.COMPLETED;
    }

    @Override
    public ExecutionState getState() {
        return state;
    }

    /**
     * Only scheduled steps add to executionTime; time spent in the task or the condition is not
     * counted. Example: with a timeout of 250, the condition is polled at 0, 100 and 200, and the
     * check at 300 throws.
     */
    protected void timoutCheck() {
        if (executionTime >= timeout) {
            state = ExecutionState.COMPLETED;
            throw new TaskExecutionException("Execution of task if timed out");
        }
    }

    protected void executionInternal() {
        timoutCheck();

        if (state == ExecutionState.RUNNING) {
            // Cancellation is tested before the condition, so a cancelled task never runs its
            // follow-up even when the condition already holds.
            if (canceled) {
                state = ExecutionState.COMPLETED;
            } else if (!success()) {
                nextExecutionStep();
            } else {
                onComplete();
            }
        }
    }

    protected boolean success() {
        return success.getAsBoolean();
    }

    /**
     * The follow-up runs while the state is still RUNNING, so isDone is false inside it.
     */
    protected void onComplete() {
        then.run();
        state = ExecutionState.COMPLETED;
    }

    protected void nextExecutionStep() {
        XVL.device.schedule(EXECUTION_STEP_TIME, () -> {
                incrementExecutionTime();
                executionInternal();
        });
    }

    protected void incrementExecutionTime() {
        executionTime += EXECUTION_STEP_TIME;
    }
}

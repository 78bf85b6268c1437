/*
 * Runs a list of Postponed tasks in order, each one starting only after the previous reports
 * COMPLETED, checked every 100 on the device scheduler. An exception from the first task is
 * rethrown after a reset. A TaskExecutionException raised while later tasks run or are polled
 * resets the flow without propagating. Every reset releases the flow's lock, which tasks can test
 * in their conditions.
 */
package com.belverex.components.sync;

import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class TaskFlow {

    private static final int EXECUTION_STEP_TIME = 100;

    private final List<Postponed> flow;
    private final Lock lock;
    private Postponed running;
    private int runningIdx;
    private ExecutionState state;

    public TaskFlow() {
        this.flow = new ArrayList<>();
        this.lock = new Lock(false);

        cleanUp();
    }

    /**
     * The condition is always true, so the task completes inside its own execute.
     */
    public void addTask(Runnable runnable) {
        addTask(() -> true, runnable);
    }

    public void addTask(BooleanSupplier condition, Runnable runnable) {
        addTask(condition, runnable, ExecutionTask.DEFAULT_TIMEOUT);
    }

    public void addTask(BooleanSupplier condition, Runnable runnable, int timeout) {
        var task = ExecutionTask.success(condition);
        task.when(runnable);
        task.timeout(timeout);
        flow.add(task);
    }

    public void addTask(Postponed postponed) {
        flow.add(postponed);
    }

    public void lock() {
        lock.lock();
    }

    public boolean isLocked() {
        return lock.isLocked();
    }

    public void unlock() {
        lock.unlock();
    }

    /**
     * An empty flow makes flow.get(0) throw IndexOutOfBoundsException, which is caught, reset and
     * rethrown.
     */
    public void execute() {
        if (state == ExecutionState.RUNNING) {
            throw new TaskExecutionException("TaskFlow: attempt to interrupt tasks execution");
        }
        cleanUp();
        state = ExecutionState.RUNNING;
        try {
            running = flow.get(runningIdx++);
            running.execute();
        } catch (RuntimeException e) {
            cleanUp();
            throw e;
        }

        executeInternal();
    }

    private void cleanUp() {
        state = ExecutionState.COMPLETED;
        running = null;
        runningIdx = 0;

        unlock();
    }

    private void executeInternal() {
        if (state == ExecutionState.RUNNING) {
            try {
                // Tasks that complete synchronously are started one after another in the same
                // call, through executeNextTask recursing back here; only an unfinished task
                // defers to the scheduler.
                if (running.getState() != ExecutionState.COMPLETED) {
                    nextExecutionStep();
                } else if (runningIdx < flow.size()) {
                    executeNextTask();
                } else {
                    state = ExecutionState.COMPLETED;
                }
            } catch (TaskExecutionException taskExecutionException) {
                cleanUp();
            }
        }
    }

    private void nextExecutionStep() {
        XVL.device.schedule(EXECUTION_STEP_TIME, this::executeInternal);
    }

    private void executeNextTask() {
        running = flow.get(runningIdx++);
        running.execute();

        executeInternal();
    }
}

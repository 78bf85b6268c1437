/*
 * Repeats a task at a fixed interval until cancelled, using the device scheduler rather than a
 * thread. execute runs the task at once, then chains one scheduled callback after another. Each
 * callback carries the generation it was scheduled under, so after cancel and a fresh execute,
 * callbacks from the old chain stop without running. then and when do nothing and return the same
 * object.
 */
package com.belverex.components.sync;

import com.belverex.data.Environment;
import com.belverex.data.User;
import com.zenrarex.xvl.XVL;

public class CyclicTask implements Postponed {

    private final Runnable task;
    private final int cycleTimeFrame;
    private boolean isStarted;
    private int generation;

    /**
     * A non-positive interval leaves the task permanently idle, because execute also requires
     * cycleTimeFrame > 0; the log is written only in the development environment.
     */
    private CyclicTask(Runnable task, int cycleTimeFrame) {
        this.task = task;
        this.cycleTimeFrame = cycleTimeFrame;
        this.isStarted = false;

        if (cycleTimeFrame <= 0) {
            if (User.isEnvironment(Environment.DEV)) {
                XVL.device.log("something wrong, got zero timeframe for CyclicTask -> task cancelled");
            }
            cancel();
        }
    }

    public static CyclicTask schedule(Runnable runnable, int timeFrame) {
        return new CyclicTask(runnable, timeFrame);
    }

    @Override
    public void execute() {
        // Calling execute while already running does nothing, so a second chain is never started.
        if (!isStarted && cycleTimeFrame > 0) {
            isStarted = true;
            generation++;

            task.run();
            executeInternal();
        }
    }

    private void executeInternal() {
        if (isStarted && cycleTimeFrame > 0) {
            final int scheduledGeneration = generation;
            XVL.device.schedule(cycleTimeFrame, () -> {
                // Example: start (generation 1), cancel, start again (generation 2); a pending
                // generation-1 callback sees 1 != 2 and returns, leaving one chain.
                if (scheduledGeneration != generation) {
                    return;
                }
                task.run();
                executeInternal();
            });
        }
    }

    @Override
    public boolean isDone() {
        return !isStarted;
    }

    @Override
    public void cancel() {
        isStarted = false;
    }

    @Override
    public ExecutionState getState() {
        if (isStarted) {
            return ExecutionState.RUNNING;
        }

        return ExecutionState.COMPLETED;
    }

    @Override
    public Postponed then(Runnable then) {
        return this;
    }

    @Override
    public Postponed when(Runnable task) {
        return this;
    }
}

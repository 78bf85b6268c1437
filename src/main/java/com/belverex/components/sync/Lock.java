package com.belverex.components.sync;

/**
 * A flag that a flow holds while it must not go on; ExecutionTask.success(lock) waits until it is released.
 */
public class Lock {

    private boolean locked;

    public Lock(boolean locked) {
        this.locked = locked;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }
}

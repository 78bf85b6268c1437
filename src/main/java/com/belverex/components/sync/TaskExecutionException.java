/*
 * Unchecked exception the task classes throw on timeouts, refused restarts and result reads before
 * completion.
 */
package com.belverex.components.sync;

public class TaskExecutionException extends RuntimeException {

    public TaskExecutionException() {
    }

    public TaskExecutionException(String message) {
        super(message);
    }

    public TaskExecutionException(String message, Throwable cause) {
        super(message, cause);
    }

}

package com.twilio.sync.client.java.utils

import com.twilio.util.ErrorInfo

/**
 * Listener notifying of the success and failure of an operation.
 *
 * @param T the success type
 */
interface SuccessListener<T> {
    /**
     * Invoked when the operation succeeds.
     *
     * @param result result of the operation
     */
    fun onSuccess(result: T)

    /**
     * Invoked when the operation fails.
     *
     * @param errorInfo information about the cause
     */
    fun onFailure(errorInfo: ErrorInfo) {}
}

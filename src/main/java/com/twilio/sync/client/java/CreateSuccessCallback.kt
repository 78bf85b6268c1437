package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

/**
 * Reports a successful result to the listener.
 */
class CreateSuccessCallback(
    private val listener: SuccessListener<Any?>,
    private val item: Any
) {
    /**
     * Runs on the calling thread; item is passed on unchanged.
     */
    operator fun invoke() {
        listener.onSuccess(item)
    }
}

/*
 * Hands a removal result, which may be null, to the listener's onSuccess without changing it.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

/**
 * Notify [SuccessListener] about removal result.
 */
internal class RemoveOnSuccess(
    private val listener: SuccessListener<Any?>,
    private val value: Any?,
) {

    fun run() {
        listener.onSuccess(value)
    }
}

/*
 * Delivers the ErrorInfo from a failed open-or-create to the listener's onFailure;
 * OpenOrCreateCoroutine calls run on the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

/**
 * Notify [SuccessListener] about open document failure.
 */
internal class OpenOrCreateOnFailure(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo,
) {

    fun run() {
        listener.onFailure(errorInfo)
    }
}

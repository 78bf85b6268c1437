/*
 * Passes the opened SyncDocumentJava to the listener's onSuccess; OpenExistingCoroutine calls run
 * on the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

/**
 * Notify [SuccessListener] about open document result.
 */
internal class OpenExistingOnSuccess(
    private val listener: SuccessListener<Any?>,
    private val value: SyncDocumentJava
) {

    fun run() {
        listener.onSuccess(value)
    }
}

/*
 * Removes the wrapped sync document, then reports the outcome to a listener. The remove call runs
 * in the caller's coroutine, and exactly one of the success or failure callbacks then runs on the
 * notifier's listener dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal class RemoveDocumentCoroutine(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: SyncDocumentJavaImpl
) {
    suspend operator fun invoke() {
        // Any exception thrown by removeDocument is captured here, so it reaches the listener
        // instead of propagating; on success the impl wrapper itself is the value.
        val result = runCatching {
            impl.syncDocument.removeDocument()
            impl
        }
        if (result.isSuccess) {
            withContext(notifier.listenersDispatcher) {
                RemoveDocumentSuccessCallback(listener, result.getOrThrow())()
            }
        }
        result.exceptionOrNull()?.run {
            val errorInfo = toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                RemoveDocumentFailureCallback(listener, errorInfo)()
            }
        }
    }
}

/*
 * Removes one key from the wrapped map and reports the outcome to a listener on the listeners
 * dispatcher: the wrapper itself on success, or error info built from the thrown exception and the
 * given reason.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend inline fun removeItemInlined(
    listenerNotifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    reason: ErrorReason,
    value: SyncMapJavaImpl,
    key: String
) {
    // Any throwable, including cancellation, becomes a failure callback.
    runCatching {
        with(value) {
            syncMap.removeItem(key)
            value
        }
    }.onSuccess { syncMapJavaImpl ->
        withContext(listenerNotifier.listenersDispatcher) {
            listener.onSuccess(syncMapJavaImpl)
        }
    }.onFailure { exception ->
        val errorInfo = exception.toTwilioException(reason).errorInfo
        withContext(listenerNotifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

/*
 * Removes the whole wrapped map and reports back to a listener, with both callbacks running on the
 * listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend inline fun removeMapInlined(
    listenerNotifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    reason: ErrorReason,
    value: SyncMapJavaImpl
) {
    runCatching {
        value.syncMap.removeMap()
        // Returning the wrapper makes it the success value the listener receives.
        value
    }.onSuccess { syncMapJavaImpl ->
        withContext(listenerNotifier.listenersDispatcher) {
            listener.onSuccess(syncMapJavaImpl)
        }
    }.onFailure { exception ->
        val errorInfo = exception.toTwilioException(reason).errorInfo
        // Failures reach the listener only as error info derived with the given reason.
        withContext(listenerNotifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

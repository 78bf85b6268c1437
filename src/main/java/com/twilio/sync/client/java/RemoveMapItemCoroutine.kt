/*
 * Removes one item from a map through javaImpl.maps and reports the outcome to a SuccessListener,
 * switching to notifier.listenersDispatcher for the callback. Any throwable from the removal is
 * converted with defaultReason into an ErrorInfo and delivered through RemoveMapItemFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal class RemoveMapItemCoroutine(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val javaImpl: MapsJavaImpl,
    private val mapSidOrUniqueName: String,
    private val itemKey: String,
) {
    // Runs the request, then reports its outcome to the listener on the listeners dispatcher
    suspend operator fun invoke() {
        val result = runCatching {
            javaImpl.maps.removeMapItem(mapSidOrUniqueName, itemKey)
        }
        if (result.isSuccess) {
            val value = result.getOrNull()
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(value)
            }
        }
        // On success exceptionOrNull() is null, so this returns and the failure path never runs
        // after onSuccess; only a caught throwable reaches the conversion below.
        val error = result.exceptionOrNull() ?: return
        val errorInfo = error.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            RemoveMapItemFailure(listener, errorInfo)()
        }
    }
}

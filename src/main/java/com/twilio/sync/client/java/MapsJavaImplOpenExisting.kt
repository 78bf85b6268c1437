/*
 * Opens an existing map by sid or unique name and wraps it in a SyncMapJavaImpl that uses this
 * object's scope and listeners dispatcher. The wrapper goes to the success listener on the
 * notifier's dispatcher. Any failure goes to onFailure after conversion with the default reason.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

private suspend fun MapsJavaImpl.runOpenExisting(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    mapListener: SyncMapJava.Listener?
) {
    runCatching {
        val map = maps.openExisting(sidOrUniqueName)
        val impl = SyncMapJavaImpl(coroutineScope, listenersDispatcher, map)
        // The optional listener is attached before success is reported, so it is registered by the
        // time the caller gets the wrapper.
        if (mapListener != null) {
            impl.addListener(mapListener)
        }
        impl
    }
        .onSuccess { value ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(value)
            }
        }
        .onFailure { exception ->
            val error = exception.toTwilioException(defaultReason)
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(error.errorInfo)
            }
        }
}

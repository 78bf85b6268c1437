/*
 * Calls openOrCreate on the lists with a unique name and a time-to-live, then wraps the result for
 * Java callers and reports it to a success listener. Any error from these steps is caught and
 * delivered as onFailure, and both outcomes run on the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun ListsJavaImpl.openOrCreateAndNotify(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    uniqueName: String,
    ttlSeconds: Long,
    itemListener: SyncListJava.Listener?
) {
    runCatching {
        // The TTL arrives as whole seconds and becomes a Duration here, so 90 means 90 seconds.
        // The item listener is added before onSuccess fires, so it is already registered when the
        // caller receives the list.
        SyncListJavaImpl(
            coroutineScope = coroutineScope,
            listenersDispatcher = listenersDispatcher,
            list = lists
                .openOrCreate(
                    uniqueName,
                    ttlSeconds.toDuration(DurationUnit.SECONDS)
                )
        ).also { impl ->
            itemListener?.let(impl::addListener)
        }
    }.onSuccess { list ->
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(list)
        }
    }.onFailure { error ->
        val twilioError = error.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(twilioError)
        }
    }
}

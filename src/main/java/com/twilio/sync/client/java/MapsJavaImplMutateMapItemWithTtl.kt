/*
 * Runs a map item mutation that carries a time-to-live and reports the outcome to a Java-style
 * success listener. The seconds count becomes a Kotlin Duration and the mutator is wrapped before
 * the call, and the returned item is converted to the Java item type. Both callbacks run on the
 * notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

private suspend fun MapsJavaImpl.runMutateMapItemWithTtl(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    mapSidOrUniqueName: String,
    itemKey: String,
    ttlSeconds: Long,
    mutator: SyncMutator
) {
    // Any throwable from the mutation or the item conversion is captured here, so it reaches the
    // listener instead of propagating to the caller.
    runCatching {
        // The count is read as whole seconds, so 90 becomes a 90-second Duration.
        maps.mutateMapItemWithTtl(
            mapSidOrUniqueName,
            itemKey,
            ttlSeconds.toDuration(DurationUnit.SECONDS),
            mutator.wrap()
        ).toSyncMapJavaItem()
    }
        .onSuccess { value ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(value)
            }
        }
        .onFailure { exception ->
            val error = exception.toTwilioException(defaultReason)
            // The error is converted off the listener dispatcher, and the listener gets only its
            // errorInfo.
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(error.errorInfo)
            }
        }
}

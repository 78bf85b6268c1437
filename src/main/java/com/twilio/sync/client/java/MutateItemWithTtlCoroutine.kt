/*
 * Mutates a list item by index with a time to live and converts the updated item. It then delivers
 * the item or the error to the listener on notifier.listenersDispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/* Mutates the item with a time to live and reports the result or error to the listener on the listeners dispatcher */
suspend fun mutateItemWithTtlCoroutine(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    impl: SyncListJavaImpl,
    itemIndex: Long,
    ttlSeconds: Long,
    mutator: SyncMutator
) {
    runCatching {
        // The time to live arrives as whole seconds, and toDuration converts it. For example, 90
        // becomes a Duration of 1 minute 30 seconds before mutateItemWithTtl receives it.
        impl
            .syncList
            .mutateItemWithTtl(
                itemIndex,
                ttlSeconds.toDuration(DurationUnit.SECONDS),
                mutator.wrap()
            )
            .toSyncListJavaItem()
    }.onSuccess { item ->
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(item)
        }
    }.onFailure { t ->
        val errorInfo = t.toTwilioException(defaultReason).errorInfo
        // Only the errorInfo of the exception, converted with defaultReason, reaches the listener.
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

/*
 * Mutates one map item by key like the plain mutate operation, but also passes a time-to-live to
 * the map. The result or error goes to the listener on the notifier's listeners dispatcher, and an
 * exception is reported with defaultReason as its fallback.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun SyncMapJavaImpl.mutateItemWithTtlOperation(
    notifier: ListenerNotifier,
    itemKey: String,
    ttlSeconds: Long,
    listener: SuccessListener<SyncMapJavaItem>,
    mutator: SyncMutator,
    defaultReason: ErrorReason,
) {
    runCatching {
        // The seconds count becomes a Duration, so 3600 yields one hour; the conversion sits
        // inside runCatching with the mutation.
        val ttlDuration = ttlSeconds.toDuration(DurationUnit.SECONDS)
        syncMap.mutateItemWithTtl(itemKey, ttlDuration, mutator.wrap()).toSyncMapJavaItem()
    }.onSuccess { item ->
        withContext(notifier.listenersDispatcher) { listener.onSuccess(item) }
    }.onFailure { exception ->
        val errorInfo = exception.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

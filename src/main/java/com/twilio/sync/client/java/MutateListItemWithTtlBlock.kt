/*
 * Works like the plain list-item mutation, but also gives the item a time-to-live. It runs the
 * mutation and Java-item conversion inside runCatching, so any thrown error goes to the failure
 * branch. It then calls the listener on the notifier's listeners dispatcher, with either the item
 * or the error info derived from the default reason.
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

internal suspend fun ListsJavaImpl.mutateListItemWithTtlBlock(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    listSidOrUniqueName: String,
    itemIndex: Long,
    ttlSeconds: Long,
    mutator: SyncMutator
) {
    runCatching {
        lists.mutateListItemWithTtl(
            listSidOrUniqueName,
            itemIndex,
            ttlSeconds.toDuration(DurationUnit.SECONDS),
            mutator.wrap()
        ).toSyncListJavaItem()
    }.fold(
        onSuccess = {
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(it)
            }
        },
        onFailure = {
            // The error is converted before switching to the listeners dispatcher
            val errorInfo = it.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(errorInfo)
            }
        }
    )
}

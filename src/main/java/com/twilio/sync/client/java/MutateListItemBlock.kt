/*
 * Runs a mutation of one list item and reports its result to a callback listener. The call,
 * including the conversion to a Java list item, sits inside runCatching, so any thrown error takes
 * the failure branch instead of escaping. Success and failure are both delivered on the notifier's
 * listeners dispatcher, so listeners never run on the coroutine that did the mutation.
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

internal suspend fun ListsJavaImpl.mutateListItemBlock(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    listSidOrUniqueName: String,
    itemIndex: Long,
    mutator: SyncMutator
) {
    runCatching {
        // The converted Java item, not the raw result, is what the listener receives.
        lists.mutateListItem(listSidOrUniqueName, itemIndex, mutator.wrap()).toSyncListJavaItem()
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

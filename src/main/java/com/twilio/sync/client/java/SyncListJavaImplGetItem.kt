/*
 * Fetches the item at itemIndex from the wrapped list, converts it for Java callers, and passes it
 * or the error info built with defaultReason to the listener on the notifier's listener
 * dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun SyncListJavaImpl.getItemAndNotify(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncListJavaItem?>,
    defaultReason: ErrorReason,
    itemIndex: Long,
) {
    runCatching {
        // A null from getItem skips conversion, so the listener gets null through onSuccess, not a
        // failure.
        syncList.getItem(itemIndex)?.run {
            toSyncListJavaItem()
        }
    }
        .onSuccess { foundItem ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(foundItem)
            }
        }
        .onFailure { e ->
            val errorInfo = e.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(errorInfo)
            }
        }
}

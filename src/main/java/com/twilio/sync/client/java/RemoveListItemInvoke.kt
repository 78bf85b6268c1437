/*
 * Removes the item at itemIndex from the list named by sid or unique name. The outcome is reported
 * to the listener on listenersDispatcher, and failures are converted to ErrorInfo using
 * defaultReason.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun ListsJavaImpl.removeListItemInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    listSidOrUniqueName: String,
    itemIndex: Long
) {
    runCatching {
        lists.removeListItem(listSidOrUniqueName, itemIndex)
    }.onSuccess {
        withContext(notifier.listenersDispatcher) {
            // The removal result is discarded, and listeners always receive Unit.
            listener.onSuccess(Unit)
        }
    }.onFailure {
        val errorInfo = it.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

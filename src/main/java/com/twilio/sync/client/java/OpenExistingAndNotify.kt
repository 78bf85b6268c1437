/*
 * Opens an existing list by SID or unique name, wraps it for Java callers with the optional item
 * listener attached, and reports the outcome to a success listener. Both callbacks are switched
 * onto the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun ListsJavaImpl.openExistingAndNotify(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    itemListener: SyncListJava.Listener?
) {
    // runCatching sends any throwable from opening, wrapping or adding the item listener to the
    // failure path, where toTwilioException converts it using defaultReason.
    runCatching {
        SyncListJavaImpl(
            coroutineScope = coroutineScope,
            listenersDispatcher = listenersDispatcher,
            list = lists.openExisting(sidOrUniqueName)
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

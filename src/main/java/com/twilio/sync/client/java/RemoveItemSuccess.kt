/*
 * Delivers a remove-item result to its success listener on the notifier's listeners dispatcher
 * rather than directly in the calling coroutine.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import kotlinx.coroutines.withContext

internal suspend fun <T> notifyRemoveItemSuccess(
    notifier: ListenerNotifier,
    item: T,
    listener: SuccessListener<T>
) {
    withContext(notifier.listenersDispatcher) { listener.onSuccess(item) }
}

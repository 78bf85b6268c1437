package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import kotlinx.coroutines.withContext

/**
 * Reports a successful removeMapItem result to [listener] on the notifier's listeners dispatcher.
 */
internal suspend fun <T> removeMapItemOnSuccess(notifier: ListenerNotifier, listener: SuccessListener<T>, item: T) {
  // The caller suspends until onSuccess returns on the listeners dispatcher.
  withContext(notifier.listenersDispatcher) {
    listener.onSuccess(item)
  }
}

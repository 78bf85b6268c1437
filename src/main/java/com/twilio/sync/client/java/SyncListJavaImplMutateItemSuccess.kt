/*
 * Delivers result, which may be null, to the listener's onSuccess on the notifier's listener
 * dispatcher, and the caller stays suspended until that callback returns.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import kotlinx.coroutines.withContext

internal suspend fun notifyMutateItemSuccess(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    result: Any?,
) {
    withContext(notifier.listenersDispatcher) {
        listener.onSuccess(result)
    }
}

/*
 * Delivers errorInfo to the listener's onFailure on the notifier's listener dispatcher, and the
 * caller stays suspended until that callback returns.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo
import kotlinx.coroutines.withContext

internal suspend fun notifyMutateItemFailure(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    errorInfo: ErrorInfo,
) {
    withContext(notifier.listenersDispatcher) {
        listener.onFailure(errorInfo)
    }
}

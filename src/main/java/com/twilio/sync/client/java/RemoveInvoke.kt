package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun ListsJavaImpl.removeInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener,
    defaultReason: ErrorReason,
    sidOrUniqueName: String
) {
    runCatching {
        lists.remove(sidOrUniqueName)
    }.onSuccess {
        // Callbacks run on the notifier's listenersDispatcher rather than the caller's context.
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(it)
        }
    }.onFailure {
        // Any thrown failure becomes ErrorInfo, with defaultReason passed to the conversion.
        val errorInfo = it.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

/*
 * Runs a remove by sid or unique name, on a list or a map, and reports the outcome to a
 * SuccessListener. Both functions switch to the notifier's listenersDispatcher before each
 * callback. Any throwable from the remove is turned into ErrorInfo through toTwilioException, with
 * defaultReason as the fallback.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun ListsJavaImpl.removeInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String
) {
    runCatching {
        lists.remove(sidOrUniqueName)
    }.onSuccess {
        // The listener runs only after switching to listenersDispatcher, so callbacks never run on
        // the caller's coroutine context.
        withContext(notifier.listenersDispatcher) {
            // The value returned by lists.remove is passed on as is.
            listener.onSuccess(it)
        }
    }.onFailure {
        val errorInfo = it.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

/**
 * Removes a map and reports the result to [listener] on the notifier's listeners dispatcher.
 * Failures are converted to a TwilioException using [defaultReason].
 */
internal suspend fun removeInvoke(
  notifier: ListenerNotifier,
  listener: SuccessListener<Unit>,
  defaultReason: ErrorReason,
  impl: MapsJavaImpl,
  sidOrUniqueName: String
) {
  val result = runCatching {
    impl.maps.remove(sidOrUniqueName)
  }

  result.onSuccess { withContext(notifier.listenersDispatcher) { listener.onSuccess(it) } }

  // exceptionOrNull is null after a success, so this branch runs only when the remove threw.
  result.exceptionOrNull()?.let { e ->
    val errorInfo = e.toTwilioException(defaultReason).errorInfo
    withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
  }
}

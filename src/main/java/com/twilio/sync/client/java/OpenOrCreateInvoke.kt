/*
 * Opens or creates a map, wraps it for Java callers and reports the outcome to a success listener.
 * Exceptions from opening or wrapping are captured, and either callback runs on the notifier's
 * listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.entities.SyncMap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

/**
 * Opens or creates a map and reports the result to [listener] on the notifier's listeners dispatcher.
 * Failures are converted to a TwilioException using [defaultReason].
 */
internal suspend fun openOrCreateInvoke(
  notifier: ListenerNotifier,
  listener: SuccessListener<SyncMapJava>,
  defaultReason: ErrorReason,
  impl: MapsJavaImpl,
  uniqueName: String,
  ttlSeconds: Long,
  syncMapListener: SyncMapJava.Listener?,
) {
  // runCatching also catches exceptions thrown by addListener, so they reach onFailure instead of
  // escaping.
  val result = runCatching {
    // ttlSeconds is converted to a Duration; for example, 60 becomes 60 seconds.
    val map: SyncMap = impl.maps.openOrCreate(uniqueName, ttlSeconds.toDuration(DurationUnit.SECONDS))

    // The optional listener is attached before the wrapper is handed to the caller.
    SyncMapJavaImpl(
      coroutineScope = impl.coroutineScope,
      listenersDispatcher = impl.listenersDispatcher,
      map = map
    ).apply { syncMapListener?.let { addListener(it) } }
  }

  result.onSuccess { withContext(notifier.listenersDispatcher) { listener.onSuccess(it) } }

  // Only one of onSuccess or onFailure runs, because result holds either a value or an exception.
  result.exceptionOrNull()?.let { e ->
    val errorInfo = e.toTwilioException(defaultReason).errorInfo
    withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
  }
}

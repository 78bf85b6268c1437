/*
 * Adapts a suspending TTL update on a sync list to a Java callback: the whole-second value becomes
 * a Duration, any thrown error is caught and turned into ErrorInfo, and exactly one listener
 * method is called afterwards.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Sets the TTL and reports the outcome to the listener on the listeners dispatcher
internal suspend fun setTtlAndNotify(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncListJavaImpl>,
    defaultReason: ErrorReason,
    impl: SyncListJavaImpl,
    ttlSeconds: Long
) {
    val result = runCatching {
        impl.syncList.setTtl(ttlSeconds.toDuration(DurationUnit.SECONDS))
        // Yielding the wrapper rather than the underlying list means the listener receives the
        // same object the caller passed in.
        impl
    }
    result.onSuccess {
        withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
    }.onFailure { e ->
        val errorInfo: ErrorInfo = e.toTwilioException(defaultReason).errorInfo
        // defaultReason is given to the conversion as the fallback reason for errors that carry
        // none of their own.
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

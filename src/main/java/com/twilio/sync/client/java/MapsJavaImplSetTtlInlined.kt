/*
 * Sets a time-to-live on a map for Java callers. The seconds become a Duration and are passed to
 * maps.setTtl. Its Unit result or the converted error is then handed to the two helper functions
 * on the listeners' dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun MapsJavaImpl.setTtlInlined(
    notifier: ListenerNotifier,
    listener: SuccessListener<Unit>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    ttlSeconds: Long,
) {
    runCatching {
        // changes seconds to duration
        val ttl = ttlSeconds.toDuration(DurationUnit.SECONDS)
        maps.setTtl(sidOrUniqueName, ttl)
    }.onSuccess { value ->
        withContext(notifier.listenersDispatcher) {
            setTtlInlinedSuccess(listener, value)
        }
    }.onFailure { ex ->
        val error = ex.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            setTtlInlinedFailure(listener, error)
        }
    }
}

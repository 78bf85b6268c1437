/*
 * Sets a document's time-to-live through the coroutine documents API and reports the result to a
 * success listener on the notifier's listeners dispatcher. Any thrown error is turned into error
 * info, with the given default reason passed to that conversion.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

private class SetTtlRequest(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Unit>,
    private val defaultReason: ErrorReason,
    private val impl: DocumentsJavaImpl,
    private val sidOrUniqueName: String,
    private val ttlSeconds: Long
) {
    suspend operator fun invoke() {
        runCatching {
            // The plain seconds count becomes a Kotlin Duration here, so 3600 becomes one hour.
            impl.documents.setTtl(sidOrUniqueName, ttlSeconds.toDuration(DurationUnit.SECONDS))
        }.onSuccess { result ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(result)
            }
        }.onFailure { throwable ->
            val error = throwable.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(error)
            }
        }
    }
}

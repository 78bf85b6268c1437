/*
 * Mutates a document and sets its time-to-live, reporting the outcome to the listener on the
 * notifier's listeners dispatcher. Each JSON object goes through mutateDocumentWithTtlMutator, and
 * the outcome goes through mutateDocumentWithTtlSuccess or mutateDocumentWithTtlFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun DocumentsJavaImpl.mutateDocumentWithTtlInvokeDefault(
    notifier: ListenerNotifier,
    listener: SuccessListener<String>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    ttlSeconds: Long,
    mutator: SyncMutator,
) {
    runCatching {
        // ttlSeconds is turned into a Duration, so 90 becomes 90 seconds, and the mutated result
        // is passed on in string form.
        documents.mutateDocumentWithTtl(
            sidOrUniqueName,
            ttlSeconds.toDuration(DurationUnit.SECONDS),
            mutator = { mutateDocumentWithTtlMutator(mutator, it) }).toString()
    }.onSuccess { withContext(notifier.listenersDispatcher) { mutateDocumentWithTtlSuccess(listener, it) } }
        .onFailure {
            // The throwable is converted to a Twilio exception with defaultReason supplied, and
            // only its ErrorInfo is reported.
            val errorInfo = it.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) { mutateDocumentWithTtlFailure(listener, errorInfo) }
        }
}

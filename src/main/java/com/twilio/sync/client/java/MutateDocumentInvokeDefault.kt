/*
 * Mutates a document through documents.mutateDocument, running each JSON object the mutation sees
 * through the string-based SyncMutator via mutateDocumentMutator. It then reports either the
 * result's string form or an ErrorInfo to the listener on the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun DocumentsJavaImpl.mutateDocumentInvokeDefault(
    notifier: ListenerNotifier,
    listener: SuccessListener<String>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    mutator: SyncMutator,
) {
    runCatching {
        documents.mutateDocument(
            sidOrUniqueName,
            mutator = { mutateDocumentMutator(mutator, it) }).toString()
    }.onSuccess { withContext(notifier.listenersDispatcher) { listener.onSuccess(it) } }
        .onFailure {
            // The throwable is converted to a Twilio exception with defaultReason supplied, and
            // only its ErrorInfo goes to the listener.
            val errorInfo = it.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
        }
}

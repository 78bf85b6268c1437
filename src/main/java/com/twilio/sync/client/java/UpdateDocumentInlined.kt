/*
 * Parses a JSON string into an object, updates the named document with it, and reports the outcome
 * to a listener on the notifier's listener dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

// Inline variant of updateDocument
internal suspend inline fun updateDocumentInlined(
    impl: DocumentsJavaImpl,
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    jsonData: String
) {
    runCatching {
        // Malformed JSON, or JSON that is not an object, throws here and goes to onFailure, so the
        // update is never sent.
        val obj = json.decodeFromString<JsonObject>(jsonData)
        impl.documents.updateDocument(sidOrUniqueName, obj)
    }.onSuccess {
        withContext(notifier.listenersDispatcher) {
            // Unit is reported, not the update's result.
            listener.onSuccess(Unit)
        }
    }.onFailure { err ->
        val errorInfo = err.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

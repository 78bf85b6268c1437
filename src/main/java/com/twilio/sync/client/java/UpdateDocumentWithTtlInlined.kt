/*
 * Parses the JSON string into an object, updates the document with a time-to-live, and delivers
 * success or failure to the listener on the notifier's listener dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Inline variant of updateDocumentWithTtl
internal suspend inline fun updateDocumentWithTtlInlined(
    impl: DocumentsJavaImpl,
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    sidOrUniqueName: String,
    jsonData: String,
    ttlSeconds: Long
) {
    runCatching {
        val obj = json.decodeFromString<JsonObject>(jsonData)
        // Seconds become a Duration, so 3600 becomes one hour; a parse error thrown above skips
        // this call.
        impl.documents.updateDocumentWithTtl(sidOrUniqueName, obj, ttlSeconds.toDuration(DurationUnit.SECONDS))
    }.onSuccess {
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(Unit)
        }
    }.onFailure { err ->
        val errorInfo = err.toTwilioException(defaultReason).errorInfo
        // Any thrown error is turned into error info using defaultReason before switching
        // dispatchers.
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

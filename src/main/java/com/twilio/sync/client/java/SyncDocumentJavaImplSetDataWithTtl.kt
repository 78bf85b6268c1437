/*
 * Decodes a JSON string into an object and writes it to the wrapped document with a TTL given in
 * seconds. It then calls the listener's success or failure method on the notifier's listeners
 * dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

/**
 * Parses [jsonData], sets it with the given TTL on the document and reports
 * the outcome to [listener] on the notifier's listeners dispatcher.
 */
internal suspend fun syncDocumentJavaImplSetDataWithTtl(
    notifier: ListenerNotifier,
    listener: SuccessListener<in SyncDocumentJavaImpl>,
    defaultReason: ErrorReason,
    impl: SyncDocumentJavaImpl,
    jsonData: String,
    ttlSeconds: Long,
) {
    // Decoding sits inside runCatching, so malformed JSON goes to onFailure with defaultReason as
    // a fallback instead of throwing to the caller.
    runCatching {
        impl.syncDocument.setDataWithTtl(
            json.decodeFromString<JsonObject>(jsonData),
            ttlSeconds.toDuration(DurationUnit.SECONDS)
        )
        // The wrapper itself is the success value, so the listener gets back the same impl it
        // acted on.
        impl
    }
        .onSuccess {
            withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
        }
        .onFailure { e ->
            val errorInfo = e.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(errorInfo)
            }
        }
}

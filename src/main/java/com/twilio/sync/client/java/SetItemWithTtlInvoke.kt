/*
 * Stores a map item with a time-to-live from a JSON string and reports the result to a Java-style
 * listener. Parsing, the map call and the conversion to the Java item all run in one runCatching,
 * so any of them can end in onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * TTL variant of [setItemInvoke]: [ttlSeconds] is passed to `SyncMap.setItemWithTtl` as a
 * duration in seconds; delivery goes through `listenersDispatcher` the same way.
 */
internal suspend fun SyncMapJavaImpl.setItemWithTtlInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncMapItem>,
    defaultReason: ErrorReason,
    itemKey: String,
    jsonData: String,
    ttlSeconds: Long,
) {
    runCatching {
        val json = com.twilio.util.json
        // Decoding as JsonObject throws when jsonData is valid JSON but not an object, e.g. "[1]"
        // or "42", and that path ends in onFailure with defaultReason.
        val jsonObject = json.decodeFromString<JsonObject>(jsonData)
        // The item is converted to its Java mirror before runCatching ends, so a conversion error
        // is also reported through onFailure rather than thrown to the caller.
        syncMap
            .setItemWithTtl(itemKey, jsonObject, ttlSeconds.toDuration(DurationUnit.SECONDS))
            .toSyncMapJavaItem()
    }.fold(
        onSuccess = { mirror -> withContext(notifier.listenersDispatcher) { listener.onSuccess(mirror) } },
        onFailure = { t ->
            val errorInfo = t.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
        },
    )
}

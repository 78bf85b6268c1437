/*
 * Stores a JSON map item with a time-to-live for Java callers. It parses the text, turns the
 * seconds into a Duration, calls the maps API and converts the returned item. The listener then
 * gets either that item or an error on the listeners' dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun MapsJavaImpl.setMapItemWithTtlInlined(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncMapJava.Item>,
    defaultReason: ErrorReason,
    mapSidOrUniqueName: String,
    itemKey: String,
    jsonData: String,
    ttlSeconds: Long,
) {
    runCatching {
        // Parsing happens inside runCatching, so text that is not a JSON object goes through
        // onFailure before any request is made.
        val data = json.decodeFromString<JsonObject>(jsonData)
        // changes seconds to duration
        val ttl = ttlSeconds.toDuration(DurationUnit.SECONDS)
        maps.setMapItemWithTtl(mapSidOrUniqueName, itemKey, data, ttl).toSyncMapJavaItem()
    }.onSuccess { item ->
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(item)
        }
    }.onFailure { ex ->
        val error = ex.toTwilioException(defaultReason).errorInfo
        // Listener callbacks are switched onto notifier.listenersDispatcher instead of running in
        // the caller's coroutine context; defaultReason is handed to toTwilioException when the
        // failure is converted.
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(error)
        }
    }
}

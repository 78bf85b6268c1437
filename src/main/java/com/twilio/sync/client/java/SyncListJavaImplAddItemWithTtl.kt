/*
 * Parses jsonData as a JSON object, adds it to the wrapped list with ttlSeconds as its
 * time-to-live, and hands the converted item or the error info to the listener on the notifier's
 * listener dispatcher. One runCatching wraps parsing, adding and conversion, so a failure at any
 * of these steps reaches onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun SyncListJavaImpl.addItemWithTtlAndNotify(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any>,
    defaultReason: ErrorReason,
    jsonData: String,
    ttlSeconds: Long,
) {
    runCatching {
        // Input that decodes to a JSON array or primitive instead of an object throws here and
        // ends in onFailure.
        json.decodeFromString<JsonObject>(jsonData).let { item ->
            syncList.addItemWithTtl(item, ttlSeconds.toDuration(DurationUnit.SECONDS)).run {
                toSyncListJavaItem()
            }
        }
    }
        .onSuccess { newItem ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(newItem)
            }
        }
        .onFailure { e ->
            val errorInfo = e.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(errorInfo)
            }
        }
}

package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

/**
 * Parses [jsonData] into a [JsonObject], calls `SyncMap.setItem` and converts the result to its
 * Java mirror. The outcome is delivered to [listener] on the notifier's `listenersDispatcher`;
 * any failure, including a parse error, is turned into a `TwilioException` with
 * [defaultReason] and delivered as `onFailure`.
 */
internal suspend fun SyncMapJavaImpl.setItemInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncMapItem>,
    defaultReason: ErrorReason,
    itemKey: String,
    jsonData: String,
) {
    // runCatching catches every Throwable, so parse, call and conversion errors all reach
    // onFailure. The listener calls in fold sit outside it, so an exception thrown by a listener
    // propagates instead.
    runCatching {
        val json = com.twilio.util.json
        // This throws when jsonData is not a JSON object, for example an array.
        val jsonObject = json.decodeFromString<JsonObject>(jsonData)
        syncMap.setItem(itemKey, jsonObject).toSyncMapJavaItem()
    }.fold(
        onSuccess = { mirror -> withContext(notifier.listenersDispatcher) { listener.onSuccess(mirror) } },
        onFailure = { t ->
            val errorInfo = t.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
        },
    )
}

package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sets data for given index with a time to live.
 *
 * @param listSidOrUniqueName sid or uniqueName address of List.
 * @param itemIndex index of item in List.
 * @param itemData json document. String.
 * @param ttlSeconds time to live for this item in seconds.
 * @param listener notifies with operation result.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun setListItemWithTtlLambda(
    listenerNotifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultFailureReason: ErrorReason,
    impl: ListsJavaImpl,
    listSidOrUniqueName: String,
    itemIndex: Long,
    itemData: String,
    ttlSeconds: Long
) {
    runCatching {
        // Decoding comes first, so text that is not a JSON object fails without touching the list.
        val jsonElement: JsonObject = json.decodeFromString(itemData)
        // ttlSeconds becomes a Duration, e.g. 3600 gives one hour. Conversion to the Java item
        // stays inside runCatching, so its errors also reach onFailure.
        impl.lists.setListItemWithTtl(
            listSidOrUniqueName,
            itemIndex,
            jsonElement,
            ttlSeconds.toDuration(DurationUnit.SECONDS)
        ).toSyncListJavaItem()
    }.onSuccess { item ->
        withContext(listenerNotifier.listenersDispatcher) {
            listener.onSuccess(item)
        }
    }.onFailure { ex: Throwable ->
        val errorInfo = ex.toTwilioException(defaultFailureReason).errorInfo
        // Both callbacks run on listenersDispatcher, not on the coroutine that did the work.
        withContext(listenerNotifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

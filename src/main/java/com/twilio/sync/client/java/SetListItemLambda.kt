package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.entities.SyncList
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

/**
 * Sets data for given index.
 *
 * @param listSidOrUniqueName sid or uniqueName address of List.
 * @param itemIndex index of item in List.
 * @param itemData json document. String.
 * @param listener notifies with operation result.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun setListItemLambda(
    listenerNotifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultFailureReason: ErrorReason,
    impl: ListsJavaImpl,
    listSidOrUniqueName: String,
    itemIndex: Long,
    itemData: String
) {
    // runCatching catches every Throwable, cancellation included, so parse errors, failed sets and
    // cancellation all end in onFailure instead of propagating.
    runCatching {
        // itemData must be a JSON object; arrays, bare values or malformed text throw here before
        // any request is made.
        val jsonElement: JsonObject = json.decodeFromString(itemData)
        val syncListItem: SyncList.Item = impl.lists.setListItem(listSidOrUniqueName, itemIndex, jsonElement)

        syncListItem.toSyncListJavaItem()
    }.onSuccess { item ->
        withContext(listenerNotifier.listenersDispatcher) {
            listener.onSuccess(item)
        }
    }.onFailure { ex: Throwable ->
        val errorInfo = ex.toTwilioException(defaultFailureReason).errorInfo
        withContext(listenerNotifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

/*
 * Adds one list item that expires after a given time to live, and reports the result or error to a
 * callback-style listener on the listeners dispatcher. JSON parsing, the add call and conversion
 * to a Java list item share one runCatching, so a failure at any of these steps ends in onFailure.
 */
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
 * Adds an item to the list with the specific time to live.
 *
 * The result is converted to a Java list item and delivered to [listener] on the listeners dispatcher.
 */
internal class AddListItemWithTtlInvoker(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: ListsJavaImpl,
    private val listSidOrUniqueName: String,
    private val jsonData: String,
    private val ttlSeconds: Long
) {
    suspend operator fun invoke() {
        runCatching {
            // ttlSeconds is read as whole seconds and passed on as a Duration, so 90 becomes 1m
            // 30s.
            impl.lists.addListItemWithTtl(
                listSidOrUniqueName,
                json.decodeFromString<JsonObject>(jsonData),
                ttlSeconds.toDuration(DurationUnit.SECONDS)
            ).let { it.toSyncListJavaItem() }
        }.onSuccess {
            withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
        }.onFailure {
            // The throwable is mapped to ErrorInfo, with defaultReason given to the conversion.
            val errorInfo = it.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
        }
    }
}

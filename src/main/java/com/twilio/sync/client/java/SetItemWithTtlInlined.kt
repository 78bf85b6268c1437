/*
 * Sets a list item with a time-to-live and reports the outcome to a Java-style listener, in the
 * same way as the plain set-item path. The seconds count is turned into a Duration before
 * setItemWithTtl is called. Decoding, the call and conversion share one runCatching, so each of
 * their failures goes to onFailure on the listener dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private suspend inline fun CoroutineScope.setItemWithTtlInlined(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    impl: SyncListJavaImpl,
    itemIndex: Long,
    jsonData: String,
    ttlSeconds: Long
) {
    runCatching {
        val data = json.decodeFromString<JsonObject>(jsonData)
        // The count is read as whole seconds, so 30 becomes a 30-second Duration.
        val ttlDuration = ttlSeconds.toDuration(DurationUnit.SECONDS)
        impl.syncList.setItemWithTtl(itemIndex, data, ttlDuration).toSyncListJavaItem()
    }.onSuccess { message ->
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(message)
        }
    }.onFailure {
        // Only the errorInfo of the converted exception is passed on.
        val error = it.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(error)
        }
    }
}

/*
 * Sets one list item from a JSON string and reports the result to a Java-style listener. Parsing,
 * the setItem call and conversion to the Java item share one runCatching, so a failure at any of
 * those steps goes to onFailure. Both callbacks run on the notifier's listener dispatcher.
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

private suspend inline fun CoroutineScope.setItemInlined(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    impl: SyncListJavaImpl,
    itemIndex: Long,
    jsonData: String
) {
    // A JSON string that does not decode to an object fails here, before setItem is called.
    runCatching {
        val data = json.decodeFromString<JsonObject>(jsonData)
        val message = impl.syncList.setItem(itemIndex, data)
        message.toSyncListJavaItem()
    }.onSuccess { message ->
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(message)
        }
    }.onFailure {
        // The caught throwable is converted with defaultReason, and only its errorInfo reaches the
        // listener.
        val error = it.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(error)
        }
    }
}

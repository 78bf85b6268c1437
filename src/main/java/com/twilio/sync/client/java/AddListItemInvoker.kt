/*
 * Adds one item to a list from caller-supplied JSON text and reports the outcome to a
 * callback-style listener. Parsing, the add call and conversion to a Java list item run inside one
 * runCatching, so an exception from any of them reaches onFailure instead of escaping invoke.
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

/**
 * Adds an item to the list.
 *
 * The result is converted to a Java list item and delivered to [listener] on the listeners dispatcher.
 */
internal class AddListItemInvoker(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: ListsJavaImpl,
    private val listSidOrUniqueName: String,
    private val jsonData: String
) {
    suspend operator fun invoke() {
        runCatching {
            impl.lists.addListItem(
                listSidOrUniqueName,
                json.decodeFromString<JsonObject>(jsonData)
            ).let { it.toSyncListJavaItem() }
        }.onSuccess {
            // Success and failure are both handed to the listener on the listeners dispatcher.
            withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
        }.onFailure {
            // The throwable becomes a Twilio exception, with defaultReason given to the
            // conversion.
            val errorInfo = it.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
        }
    }
}

/*
 * Parses a JSON string, stores it under a key in a map through javaImpl.maps, converts the stored
 * item with toSyncMapJavaItem and hands it to the listener. Parsing and storing share one
 * runCatching, so a failure in either becomes an ErrorInfo built with defaultReason; the callback
 * then goes through SetMapItemSuccess or SetMapItemFailure on notifier.listenersDispatcher.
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

internal class SetMapItemCoroutine(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val javaImpl: MapsJavaImpl,
    private val mapSidOrUniqueName: String,
    private val itemKey: String,
    private val jsonData: String,
) {
    // Runs the request, then reports its outcome to the listener on the listeners dispatcher
    suspend operator fun invoke() {
        val result = runCatching {
            // Text that isn't a JSON object, such as "[1]", throws here and reaches the listener
            // as a failure instead of escaping invoke.
            val data = json.decodeFromString<JsonObject>(jsonData)
            javaImpl.maps.setMapItem(mapSidOrUniqueName, itemKey, data).toSyncMapJavaItem()
        }
        if (result.isSuccess) {
            val item = result.getOrNull()
            withContext(notifier.listenersDispatcher) {
                SetMapItemSuccess(listener, item)()
            }
        }
        // Returns after a success, so a listener never receives both onSuccess and onFailure.
        val error = result.exceptionOrNull() ?: return
        val errorInfo = error.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) {
            SetMapItemFailure(listener, errorInfo)()
        }
    }
}

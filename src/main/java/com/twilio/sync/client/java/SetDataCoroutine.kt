/*
 * Parses a JSON string into an object and writes it as the sync document's data. The result is
 * then reported to a listener on the notifier's listener dispatcher through one success or failure
 * callback.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

internal class SetDataCoroutine(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: SyncDocumentJavaImpl,
    private val jsonData: String
) {
    suspend operator fun invoke() {
        val result = runCatching {
            // Parsing sits inside runCatching, so malformed JSON or a non-object value such as
            // "[1,2]" is reported through onFailure, just like a failed write.
            val data = json.decodeFromString<JsonObject>(jsonData)
            impl.syncDocument.setData(data)
            impl
        }
        if (result.isSuccess) {
            withContext(notifier.listenersDispatcher) {
                // getOrThrow cannot throw here because isSuccess was checked above.
                SetDataSuccessCallback(listener, result.getOrThrow())()
            }
        }
        result.exceptionOrNull()?.run {
            val errorInfo = toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                SetDataFailureCallback(listener, errorInfo)()
            }
        }
    }
}

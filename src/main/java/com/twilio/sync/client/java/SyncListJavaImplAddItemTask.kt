/*
 * Adds one item, given as a JSON string, to a sync list and reports the outcome to a success
 * listener. The add runs in the caller's coroutine. Only the callback moves onto the notifier's
 * listeners dispatcher, and exactly one of onSuccess or onFailure is called.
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
import kotlinx.serialization.json.JsonObject

internal class SyncListJavaImplAddItemTask(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<SyncListJava.Item>,
    private val defaultReason: ErrorReason,
    private val impl: SyncListJavaImpl,
    private val jsonData: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = try {
            val list = impl.syncList
            // Decoding sits inside the try, so malformed jsonData or a failed add becomes a
            // failure for the listener instead of an exception thrown to the caller.
            val jsonObj = json.decodeFromString<JsonObject>(jsonData)
            Result.success(list.addItem(jsonObj).toSyncListJavaItem())
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // Listener callbacks are delivered on the listeners dispatcher.
        result.onSuccess { item ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(item)
            }
        }

        result.onFailure { e ->
            val errorInfo = e.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(errorInfo)
            }
        }
    }
}

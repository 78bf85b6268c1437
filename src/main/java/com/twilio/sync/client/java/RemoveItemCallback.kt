/*
 * Removes a list item by index and reports the outcome on the notifier's listener dispatcher,
 * through RemoveItemSuccessCallback or RemoveItemFailureCallback.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

/* Reports the removal result to the listener */
suspend fun removeItemCallback(listener: SuccessListener<Any?>, item: Any?) {
    listener.onSuccess(item)
}

class RemoveItemCallback(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: SyncListJavaImpl,
    private val itemIndex: Long
) {
    suspend operator fun invoke() {
        // The success value is impl itself, not anything returned by removeItem, so the success
        // callback receives the list wrapper.
        val result = runCatching {
            impl.syncList.removeItem(itemIndex)
            impl
        }
        result
            .onSuccess {
                withContext(notifier.listenersDispatcher) {
                    RemoveItemSuccessCallback(listener, it)()
                }
            }
        // The result is either a success or a failure, so only one of these two blocks runs.
        result
            .onFailure { error ->
                val twilioException = error.toTwilioException(defaultReason)
                val errorInfo = twilioException.errorInfo
                withContext(notifier.listenersDispatcher) {
                    RemoveItemFailureCallback(listener, errorInfo)()
                }
            }
    }
}

/*
 * Removes the list behind the wrapped SyncListJavaImpl, then switches to the notifier's listener
 * dispatcher to report success or failure to a SuccessListener.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

class RemoveListCallback(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: SyncListJavaImpl
) {
    suspend operator fun invoke() {
        // runCatching captures any throwable from removeList, so only one branch below runs; on
        // success the impl itself is the reported item.
        val result = runCatching {
            impl.syncList.removeList()
            impl
        }
        result
            .onSuccess {
                withContext(notifier.listenersDispatcher) {
                    RemoveListSuccessCallback(listener, it)()
                }
            }
        result
            .onFailure { error ->
                val twilioException = error.toTwilioException(defaultReason)
                val errorInfo = twilioException.errorInfo
                withContext(notifier.listenersDispatcher) {
                    RemoveListFailureCallback(listener, errorInfo)()
                }
            }
    }
}

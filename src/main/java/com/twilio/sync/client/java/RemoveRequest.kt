/*
 * Removes a document, by SID or unique name, through the coroutine documents API and reports the
 * result to a success listener. Both callbacks run on the notifier's listeners dispatcher, and
 * failures become error info by way of the default reason.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

private class RemoveRequest(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Unit>,
    private val defaultReason: ErrorReason,
    private val impl: DocumentsJavaImpl,
    private val sidOrUniqueName: String
) {
    suspend operator fun invoke() {
        // runCatching catches every Throwable, cancellation included, so any of them reaches
        // onFailure.
        runCatching {
            impl.documents.remove(sidOrUniqueName)
        }.onSuccess { result ->
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(result)
            }
        }.onFailure { throwable ->
            val error = throwable.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(error)
            }
        }
    }
}

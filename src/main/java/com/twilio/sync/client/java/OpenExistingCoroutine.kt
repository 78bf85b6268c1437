/*
 * Opens an existing document by sid or unique name and wraps it in a SyncDocumentJavaImpl. If a
 * listener is given, it is attached to the wrapper. The result goes to a SuccessListener on the
 * notifier's listeners dispatcher, which gets exactly one onSuccess or onFailure per run.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

/**
 * A coroutine which open an existing document
 * and notifies [SuccessListener] once document is open successfully.
 */
internal class OpenExistingCoroutine(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: DocumentsJavaImpl,
    private val sidOrUniqueName: String,
    private val documentListener: SyncDocumentJava.Listener?,
) {

    suspend fun run() {
        // Opening, wrapping and registering the listener share one runCatching, so a throw from
        // any of them is reported through onFailure instead of escaping run.
        val result = runCatching {
            val document = impl.documents.openExisting(sidOrUniqueName)
            val syncDocument = SyncDocumentJavaImpl(impl.coroutineScope, impl.listenersDispatcher, document)
            // The listener is attached before onSuccess fires, so it is in place when the caller
            // gets the document.
            documentListener?.let { syncDocument.addListener(it) }
            syncDocument
        }

        if (result.isSuccess) {
            val value = result.getOrThrow()
            // The listener callbacks run on notifier.listenersDispatcher, whatever dispatcher run
            // itself was called on.
            withContext(notifier.listenersDispatcher) {
                OpenExistingOnSuccess(listener, value).run()
            }

            // This return keeps the failure branch from running after a successful open.
            return
        }

        // A throwable is converted with toTwilioException, using defaultReason as the fallback
        // reason, and only its errorInfo reaches the listener.
        result.exceptionOrNull()?.let { e ->
            val error = e.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                OpenExistingOnFailure(listener, error).run()
            }
        }
    }
}

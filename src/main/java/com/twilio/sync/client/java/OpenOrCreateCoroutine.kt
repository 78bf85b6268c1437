/*
 * Opens the document with the given unique name, or creates it with a time-to-live taken from
 * ttlSeconds. It wraps the document in a SyncDocumentJavaImpl and attaches the optional listener.
 * The outcome goes to a SuccessListener on the notifier's listeners dispatcher, exactly once per
 * run, as either onSuccess or onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

/**
 * A coroutine which creates a document if not exists and open it
 * and notifies [SuccessListener] once document is open successfully.
 */
internal class OpenOrCreateCoroutine(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val defaultReason: ErrorReason,
    private val impl: DocumentsJavaImpl,
    private val uniqueName: String,
    private val ttlSeconds: Long,
    private val documentListener: SyncDocumentJava.Listener?,
) {

    suspend fun run() {
        val result = runCatching {
            // The seconds count becomes a Duration; for example, 3600 gives a one-hour ttl that is
            // passed to openOrCreate.
            val ttl = ttlSeconds.toDuration(DurationUnit.SECONDS)
            val document = impl.documents.openOrCreate(uniqueName, ttl)
            val syncDocument = SyncDocumentJavaImpl(impl.coroutineScope, impl.listenersDispatcher, document)
            // The listener is registered before onSuccess, so it is already attached when the
            // caller receives the document.
            documentListener?.let { syncDocument.addListener(it) }
            syncDocument
        }

        if (result.isSuccess) {
            val value = result.getOrThrow()
            withContext(notifier.listenersDispatcher) {
                OpenOrCreateOnSuccess(listener, value).run()
            }

            // Returning here keeps the failure branch from running after success.
            return
        }

        // Failures are mapped to ErrorInfo through toTwilioException, which falls back to
        // defaultReason.
        result.exceptionOrNull()?.let { e ->
            val error = e.toTwilioException(defaultReason).errorInfo
            withContext(notifier.listenersDispatcher) {
                OpenOrCreateOnFailure(listener, error).run()
            }
        }
    }
}

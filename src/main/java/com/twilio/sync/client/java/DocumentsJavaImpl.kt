/*
 * Gives Java callers a callback form of Documents. Each method runs the suspend Documents call
 * through a ListenerNotifier built from the shared scope and listeners dispatcher, together with
 * the SuccessListener passed in. Durations arrive as whole seconds and JSON arrives and leaves as
 * strings, and both are converted here. Opened documents are wrapped in a SyncDocumentJavaImpl
 * that uses the same scope and dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.Documents
import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.entities.SyncDocument
import com.twilio.util.json
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

internal class DocumentsJavaImpl(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val listenersDispatcher: CoroutineDispatcher,
    val documents: Documents,
) : DocumentsJava {
    /**
     * A single notifier serves every call. The mutate methods show that invoking it returns a
     * CancellationToken.
     */
    private val notifier = ListenerNotifier(coroutineScope, listenersDispatcher)

    /**
     * ttlSeconds becomes a Duration through .seconds, so 3600 gives one hour. The listener, if
     * any, is attached in wrap.
     */
    override fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncDocumentJava.Listener?,
        output: SuccessListener<SyncDocumentJava>,
    ) = notifier(output) { wrap(documents.create(uniqueName, ttlSeconds.seconds), listener) }

    override fun openExisting(
        sidOrUniqueName: String,
        listener: SyncDocumentJava.Listener?,
        output: SuccessListener<SyncDocumentJava>,
    ) = notifier(output) { wrap(documents.openExisting(sidOrUniqueName), listener) }

    override fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncDocumentJava.Listener?,
        output: SuccessListener<SyncDocumentJava>,
    ) = notifier(output) { wrap(documents.openOrCreate(uniqueName, ttlSeconds.seconds), listener) }

    override fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>) =
        notifier(callback) { documents.remove(sidOrUniqueName) }

    override fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>) =
        notifier(callback) { documents.setTtl(sidOrUniqueName, ttlSeconds.seconds) }

    override fun mutateDocument(
        sidOrUniqueName: String,
        mutator: SyncMutator,
        callback: SuccessListener<String>,
    ): CancellationToken = notifier(callback) {
        // The mutated data comes back as a JsonObject and is turned into JSON text with toString,
        // so the callback receives a String.
        documents.mutateDocument(sidOrUniqueName) { mutateDocumentMutator(mutator, it) }.toString()
    }

    override fun mutateDocumentWithTtl(
        sidOrUniqueName: String,
        ttlSeconds: Long,
        mutator: SyncMutator,
        callback: SuccessListener<String>,
    ): CancellationToken = notifier(callback) {
        documents.mutateDocumentWithTtl(sidOrUniqueName, ttlSeconds.seconds) { mutateDocumentWithTtlMutator(mutator, it) }
            .toString()
    }

    /**
     * The string is parsed inside the notifier block. Malformed text, or JSON that is not an
     * object such as "[1]", therefore fails there like any other error of the call.
     */
    override fun updateDocument(sidOrUniqueName: String, jsonData: String, callback: SuccessListener<Unit>) =
        notifier(callback) { documents.updateDocument(sidOrUniqueName, jsonData.toJsonObject()) }

    override fun updateDocumentWithTtl(
        sidOrUniqueName: String,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<Unit>,
    ) = notifier(callback) { documents.updateDocumentWithTtl(sidOrUniqueName, jsonData.toJsonObject(), ttlSeconds.seconds) }

    /** The Java wrapper of [document], with [listener] added before anyone gets it. */
    private fun wrap(document: SyncDocument, listener: SyncDocumentJava.Listener?): SyncDocumentJava =
        SyncDocumentJavaImpl(coroutineScope, listenersDispatcher, document).also { impl -> listener?.let(impl::addListener) }

    /**
     * Uses the shared json instance. The JsonObject serializer accepts only a top-level JSON
     * object.
     */
    private fun String.toJsonObject() = json.decodeFromString(JsonObject.serializer(), this)
}

/*
 * Turns the client's document calls into SyncRepository calls and builds opened document objects.
 * The three opening methods differ only in the OpenOptions they pass to the shared open helper,
 * which opens a SyncDocumentImpl and then wraps it in a SyncDocumentSynchronizer. The other
 * methods act on a document by sid or unique name directly through the repository, without opening
 * it. All of them share the scope, subscription manager and repository given at construction.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncDocument
import com.twilio.sync.entities.SyncDocumentImpl
import com.twilio.sync.entities.SyncDocumentSynchronizer
import com.twilio.sync.repository.OpenOptions
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.subscriptions.SubscriptionManager
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

@OptIn(ExperimentalSerializationApi::class)
internal class DocumentsImpl(
    private val coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    private val repository: SyncRepository,
) : Documents {
    /**
     * uniqueName may be null here, unlike in openOrCreate. If opening throws, no wrapper is built
     * and the exception reaches the caller.
     */
    override suspend fun create(uniqueName: String?, ttl: Duration): SyncDocument =
        open(OpenOptions.CreateNew(uniqueName, ttl))

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration): SyncDocument =
        open(OpenOptions.OpenOrCreate(uniqueName, ttl))

    override suspend fun openExisting(sidOrUniqueName: String): SyncDocument =
        open(OpenOptions.OpenExisting(sidOrUniqueName))

    override suspend fun remove(sidOrUniqueName: String) = repository.removeDocument(sidOrUniqueName)

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) {
        // setTtl and the two update methods share one repository call. setTtl passes null data,
        // updateDocument passes a null ttl, and only updateDocumentWithTtl passes both.
        repository.updateDocument(sidOrUniqueName, null, ttl)
    }

    override suspend fun updateDocument(sidOrUniqueName: String, data: JsonObject) {
        repository.updateDocument(sidOrUniqueName, data, null)
    }

    override suspend fun updateDocumentWithTtl(sidOrUniqueName: String, data: JsonObject, ttl: Duration) {
        repository.updateDocument(sidOrUniqueName, data, ttl)
    }

    /**
     * Of the repository's result only documentData is returned. The mutator is handed on as it is,
     * and its nullable result is not read here.
     */
    override suspend fun mutateDocument(sidOrUniqueName: String, mutator: suspend (JsonObject) -> JsonObject?): JsonObject =
        repository.mutateDocument(sidOrUniqueName, null, mutator).documentData

    override suspend fun mutateDocumentWithTtl(
        sidOrUniqueName: String,
        ttl: Duration,
        mutator: suspend (JsonObject) -> JsonObject?,
    ): JsonObject = repository.mutateDocument(sidOrUniqueName, ttl, mutator).documentData

    /** Opens the document before wrapping it, as StreamsImpl does with streams. */
    private suspend fun open(options: OpenOptions): SyncDocument =
        SyncDocumentImpl(coroutineScope, subscriptionManager, repository)
            .also { it.open(options) }
            .let { SyncDocumentSynchronizer(coroutineScope, it) }
}

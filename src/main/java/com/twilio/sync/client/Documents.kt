/*
 * Declares suspending operations for opening, creating and removing Sync documents and for
 * changing their TTL and JSON data, each document addressed by SID or unique name. Every member
 * carries @Throws for TwilioException and CancellationException, so Java callers see both as
 * checked exceptions.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncDocument
import com.twilio.util.TwilioException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlinx.serialization.json.JsonObject

interface Documents {

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openExisting(sidOrUniqueName: String): SyncDocument

    /**
     * Both arguments are optional: uniqueName may be null and ttl defaults to Duration.INFINITE.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun create(uniqueName: String? = null, ttl: Duration = Duration.INFINITE): SyncDocument

    /**
     * Unlike create, uniqueName is non-null here.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openOrCreate(uniqueName: String, ttl: Duration = Duration.INFINITE): SyncDocument

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun remove(sidOrUniqueName: String)

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setTtl(sidOrUniqueName: String, ttl: Duration): Unit

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun updateDocument(sidOrUniqueName: String, data: JsonObject): Unit


    /**
     * Takes the same inputs as updateDocument plus a ttl, which has no default here.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun updateDocumentWithTtl(sidOrUniqueName: String, data: JsonObject, ttl: Duration)

    /**
     * The mutator is itself a suspend function that receives a JsonObject and may return null.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun mutateDocument(sidOrUniqueName: String, mutator: suspend (JsonObject) -> JsonObject?): JsonObject

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun mutateDocumentWithTtl(sidOrUniqueName: String, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?): JsonObject

}

/*
 * Declares the suspending operations on Sync streams: create, open, publish a JsonObject message,
 * remove, and set a ttl, each declared to throw TwilioException and CancellationException. Unlike
 * Maps, it offers no item reads or queries.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncStream
import com.twilio.util.TwilioException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlinx.serialization.json.JsonObject

interface Streams {
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun create(uniqueName: String? = null, ttl: Duration = Duration.INFINITE): SyncStream
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openExisting(sidOrUniqueName: String): SyncStream
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openOrCreate(uniqueName: String, ttl: Duration = Duration.INFINITE): SyncStream
    /**
     * The stream is named by a SID or unique name, and the call returns the published
     * SyncStream.Message.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun publishMessage(sidOrUniqueName: String, data: JsonObject): SyncStream.Message
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun remove(sidOrUniqueName: String)
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setTtl(sidOrUniqueName: String, ttl: Duration)
}

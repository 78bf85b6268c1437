/*
 * Opens streams and runs one-shot stream operations through a shared repository. The three open
 * calls differ only in the OpenOptions variant passed to open, which builds a stream on the shared
 * scope, subscription manager and repository, awaits its opening and wraps it in a synchronizer.
 * TTL changes, publishing and removal skip opening and call the repository directly.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncStream
import com.twilio.sync.entities.SyncStreamImpl
import com.twilio.sync.entities.SyncStreamSynchronizer
import com.twilio.sync.repository.OpenOptions
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.subscriptions.SubscriptionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlin.time.Duration

internal class StreamsImpl(
    private val coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    private val repository: SyncRepository,
) : Streams {
    override suspend fun create(
        uniqueName: String?,
        ttl: Duration,
    ): SyncStream {
        return open(OpenOptions.CreateNew(uniqueName, ttl))
    }

    override suspend fun openOrCreate(
        uniqueName: String,
        ttl: Duration,
    ): SyncStream {
        return open(OpenOptions.OpenOrCreate(uniqueName, ttl))
    }

    override suspend fun openExisting(sidOrUniqueName: String): SyncStream {
        return open(OpenOptions.OpenExisting(sidOrUniqueName))
    }

    override suspend fun setTtl(
        sidOrUniqueName: String,
        ttl: Duration,
    ) {
        return repository.setStreamTtl(sidOrUniqueName, ttl)
    }

    override suspend fun publishMessage(
        sidOrUniqueName: String,
        data: JsonObject,
    ): SyncStream.Message {
        // The returned message pairs the repository's result with the same data object the caller
        // passed in.
        return SyncStream.Message(
            repository.publishStreamMessage(sidOrUniqueName, data),
            data,
        )
    }

    override suspend fun remove(sidOrUniqueName: String) {
        return repository.removeStream(sidOrUniqueName)
    }

    /**
     * Opening completes before wrapping, so callers only get a stream that opened; if open throws,
     * no synchronizer is built and the exception propagates.
     */
    private suspend fun open(options: OpenOptions): SyncStream {
        return SyncStreamImpl(
            coroutineScope,
            subscriptionManager,
            repository,
        ).also { it.open(options) }.let {
            SyncStreamSynchronizer(coroutineScope, it)
        }
    }
}

/*
 * Wraps a Streams so that each of its six calls, publishMessage included, goes through
 * doSynchronizeSuspend of the Synchronizer base with its arguments unchanged. The wrapper adds no
 * logic of its own.
 */
package com.twilio.sync.client

import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to [Streams] in the client's own coroutine context.
 */
class StreamsSynchronizer(scope: CoroutineScope, streams: Streams) :
    Synchronizer<Streams>(scope, streams), Streams {
    override suspend fun create(uniqueName: String?, ttl: Duration) = doSynchronizeSuspend { create(uniqueName, ttl) }

    override suspend fun openExisting(sidOrUniqueName: String) = doSynchronizeSuspend { openExisting(sidOrUniqueName) }

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration) = doSynchronizeSuspend { openOrCreate(uniqueName, ttl) }

    /**
     * The data object is passed on as it is. The return type is whatever the wrapped
     * publishMessage returns.
     */
    override suspend fun publishMessage(sidOrUniqueName: String, data: JsonObject) =
        doSynchronizeSuspend { publishMessage(sidOrUniqueName, data) }

    override suspend fun remove(sidOrUniqueName: String) = doSynchronizeSuspend { remove(sidOrUniqueName) }

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) = doSynchronizeSuspend { setTtl(sidOrUniqueName, ttl) }
}

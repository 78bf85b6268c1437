/*
 * Wraps a SyncStream: setTtl, publishMessage and removeStream go through doSynchronizeSuspend,
 * properties and events are read straight from delegate, and close is launched on coroutineScope.
 */
package com.twilio.sync.entities

import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to the stream in the client's own coroutine context.
 */
class SyncStreamSynchronizer(scope: CoroutineScope, stream: SyncStream) :
    Synchronizer<SyncStream>(scope, stream), SyncStream {
    override val sid get() = delegate.sid
    override val uniqueName get() = delegate.uniqueName
    override val dateExpires get() = delegate.dateExpires
    override val subscriptionState get() = delegate.subscriptionState
    /**
     * events is the delegate's own object, so collectors subscribe to the stream's flows directly.
     */
    override val events get() = delegate.events
    override val isRemoved get() = delegate.isRemoved

    override suspend fun setTtl(ttl: Duration) = doSynchronizeSuspend { setTtl(ttl) }

    override suspend fun publishMessage(data: JsonObject) = doSynchronizeSuspend { publishMessage(data) }

    override suspend fun removeStream() = doSynchronizeSuspend { removeStream() }

    /**
     * Returns before delegate.close has run; the close happens later, in the launched coroutine.
     */
    override fun close() {
        coroutineScope.launch { delegate.close() }
    }
}

/*
 * Wraps a SyncDocument so that its suspend operations go through the Synchronizer base class's
 * doSynchronizeSuspend, while property reads and event flows come straight from delegate. close is
 * queued onto coroutineScope instead of being run in place.
 */
package com.twilio.sync.entities

import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to the document in the client's own coroutine context.
 */
class SyncDocumentSynchronizer(scope: CoroutineScope, document: SyncDocument) :
    Synchronizer<SyncDocument>(scope, document), SyncDocument {
    /**
     * Reads are not routed through doSynchronizeSuspend: each getter returns the delegate's
     * current value, and events hands out the delegate's own flow object.
     */
    override val sid get() = delegate.sid
    override val uniqueName get() = delegate.uniqueName
    override val dateCreated get() = delegate.dateCreated
    override val dateUpdated get() = delegate.dateUpdated
    override val dateExpires get() = delegate.dateExpires
    override val subscriptionState get() = delegate.subscriptionState
    override val events get() = delegate.events
    override val isRemoved get() = delegate.isRemoved
    override val data get() = delegate.data

    override suspend fun setData(data: JsonObject) = doSynchronizeSuspend { setData(data) }

    override suspend fun setTtl(ttl: Duration) = doSynchronizeSuspend { setTtl(ttl) }

    override suspend fun setDataWithTtl(data: JsonObject, ttl: Duration) = doSynchronizeSuspend { setDataWithTtl(data, ttl) }

    override suspend fun mutateData(mutator: suspend (JsonObject) -> JsonObject?) = doSynchronizeSuspend { mutateData(mutator) }

    override suspend fun mutateDataWithTtl(ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateDataWithTtl(ttl, mutator) }

    override suspend fun removeDocument() = doSynchronizeSuspend { removeDocument() }

    /**
     * Returns at once; delegate.close runs later in a coroutine launched on coroutineScope, so
     * nothing is closed yet when this call comes back.
     */
    override fun close() {
        coroutineScope.launch { delegate.close() }
    }
}

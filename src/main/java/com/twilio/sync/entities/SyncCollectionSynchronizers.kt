/*
 * Two wrappers, one for lists and one for maps, implement the entity interface by delegating to a
 * wrapped instance. Property reads go straight to the delegate on the caller's thread, and every
 * suspending operation goes through doSynchronizeSuspend. close cannot suspend, so it launches the
 * delegate's close on the Synchronizer's scope instead.
 */
package com.twilio.sync.entities

import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to the list in the client's own coroutine context.
 */
class SyncListSynchronizer(scope: CoroutineScope, list: SyncList) : Synchronizer<SyncList>(scope, list), SyncList {
    /**
     * Read directly from the delegate without a context switch, so the caller sees whatever value
     * the delegate holds at that moment.
     */
    override val sid get() = delegate.sid
    override val uniqueName get() = delegate.uniqueName
    override val dateExpires get() = delegate.dateExpires
    override val subscriptionState get() = delegate.subscriptionState
    /**
     * Returns the delegate's own events object, so listeners collect the delegate's flows
     * directly.
     */
    override val events get() = delegate.events
    override val isRemoved get() = delegate.isRemoved

    override suspend fun setTtl(ttl: Duration) = doSynchronizeSuspend { setTtl(ttl) }
    override suspend fun getItem(index: Long) = doSynchronizeSuspend { getItem(index) }
    override suspend fun addItem(data: JsonObject) = doSynchronizeSuspend { addItem(data) }
    override suspend fun addItemWithTtl(data: JsonObject, ttl: Duration) = doSynchronizeSuspend { addItemWithTtl(data, ttl) }
    override suspend fun setItem(index: Long, data: JsonObject) = doSynchronizeSuspend { setItem(index, data) }
    override suspend fun setItemWithTtl(index: Long, data: JsonObject, ttl: Duration) =
        doSynchronizeSuspend { setItemWithTtl(index, data, ttl) }
    override suspend fun mutateItem(index: Long, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateItem(index, mutator) }
    override suspend fun mutateItemWithTtl(index: Long, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateItemWithTtl(index, ttl, mutator) }
    override suspend fun removeItem(index: Long) = doSynchronizeSuspend { removeItem(index) }
    override suspend fun removeList() = doSynchronizeSuspend { removeList() }

    /**
     * Returns before the delegate is closed: delegate.close runs later in a coroutine on
     * coroutineScope, and if that scope is already cancelled, the block does not run at all.
     */
    override fun close() {
        coroutineScope.launch { delegate.close() }
    }
}

/**
 * Hands each call on to the map in the client's own coroutine context.
 */
class SyncMapSynchronizer(scope: CoroutineScope, map: SyncMap) : Synchronizer<SyncMap>(scope, map), SyncMap {
    override val sid get() = delegate.sid
    override val uniqueName get() = delegate.uniqueName
    override val dateExpires get() = delegate.dateExpires
    override val subscriptionState get() = delegate.subscriptionState
    override val events get() = delegate.events
    override val isRemoved get() = delegate.isRemoved

    override suspend fun setTtl(ttl: Duration) = doSynchronizeSuspend { setTtl(ttl) }
    /**
     * Map items are addressed by key where the list wrapper uses an index; otherwise the
     * delegation is the same.
     */
    override suspend fun getItem(key: String) = doSynchronizeSuspend { getItem(key) }
    override suspend fun setItem(key: String, data: JsonObject) = doSynchronizeSuspend { setItem(key, data) }
    override suspend fun setItemWithTtl(key: String, data: JsonObject, ttl: Duration) =
        doSynchronizeSuspend { setItemWithTtl(key, data, ttl) }
    override suspend fun mutateItem(key: String, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateItem(key, mutator) }
    override suspend fun mutateItemWithTtl(key: String, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateItemWithTtl(key, ttl, mutator) }
    override suspend fun removeItem(key: String) = doSynchronizeSuspend { removeItem(key) }
    override suspend fun removeMap() = doSynchronizeSuspend { removeMap() }

    /**
     * As in the list wrapper, close returns at once and the delegate's close runs later on
     * coroutineScope.
     */
    override fun close() {
        coroutineScope.launch { delegate.close() }
    }
}

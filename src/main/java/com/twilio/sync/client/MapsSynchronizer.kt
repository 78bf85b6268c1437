/*
 * Wraps a Maps so that each suspend call goes through doSynchronizeSuspend of the Synchronizer
 * base before it reaches the wrapped object, with arguments handed on unchanged. queryItems is the
 * one exception: it is not a suspend function, so it cannot use that path and calls delegate
 * directly. The overrides add no logic, so new methods should keep the same one-line form.
 */
package com.twilio.sync.client

import com.twilio.sync.utils.QueryOrder
import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to [Maps] in the client's own coroutine context.
 */
class MapsSynchronizer(scope: CoroutineScope, maps: Maps) : Synchronizer<Maps>(scope, maps), Maps {
    /**
     * Inside each block the unqualified call resolves against the block's receiver, which is the
     * wrapped Maps, not this wrapper. The return type is whatever that call returns.
     */
    override suspend fun create(uniqueName: String?, ttl: Duration) = doSynchronizeSuspend { create(uniqueName, ttl) }

    override suspend fun openExisting(sidOrUniqueName: String) = doSynchronizeSuspend { openExisting(sidOrUniqueName) }

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration) = doSynchronizeSuspend { openOrCreate(uniqueName, ttl) }

    override suspend fun remove(sidOrUniqueName: String) = doSynchronizeSuspend { remove(sidOrUniqueName) }

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) = doSynchronizeSuspend { setTtl(sidOrUniqueName, ttl) }

    override suspend fun getMapItem(mapSidOrUniqueName: String, itemKey: String, useCache: Boolean) =
        doSynchronizeSuspend { getMapItem(mapSidOrUniqueName, itemKey, useCache) }

    override suspend fun setMapItem(mapSidOrUniqueName: String, itemKey: String, itemData: JsonObject) =
        doSynchronizeSuspend { setMapItem(mapSidOrUniqueName, itemKey, itemData) }

    override suspend fun setMapItemWithTtl(mapSidOrUniqueName: String, itemKey: String, itemData: JsonObject, ttl: Duration) =
        doSynchronizeSuspend { setMapItemWithTtl(mapSidOrUniqueName, itemKey, itemData, ttl) }

    /**
     * The mutator is handed on as it is. It runs wherever the wrapped Maps calls it, not in this
     * wrapper.
     */
    override suspend fun mutateMapItem(mapSidOrUniqueName: String, itemKey: String, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateMapItem(mapSidOrUniqueName, itemKey, mutator) }

    override suspend fun mutateMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        ttl: Duration,
        mutator: suspend (JsonObject) -> JsonObject?,
    ) = doSynchronizeSuspend { mutateMapItemWithTtl(mapSidOrUniqueName, itemKey, ttl, mutator) }

    override suspend fun removeMapItem(mapSidOrUniqueName: String, itemKey: String) =
        doSynchronizeSuspend { removeMapItem(mapSidOrUniqueName, itemKey) }

    /** The iterator reads in the client's scope already, so it is handed out as it is. */
    override fun queryItems(
        mapSidOrUniqueName: String,
        startKey: String?,
        includeStartKey: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ) = delegate.queryItems(mapSidOrUniqueName, startKey, includeStartKey, queryOrder, pageSize, useCache)
}

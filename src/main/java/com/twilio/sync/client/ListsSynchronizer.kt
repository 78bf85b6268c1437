/*
 * Wraps a Lists so that each suspend call goes through doSynchronizeSuspend of the Synchronizer
 * base before it reaches the wrapped object, with arguments handed on unchanged. queryItems is the
 * one exception: it is not a suspend function, so it cannot use that path and calls delegate
 * directly. The overrides carry no logic of their own, so a new method should keep the same
 * one-line form.
 */
package com.twilio.sync.client

import com.twilio.sync.utils.QueryOrder
import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to [Lists] in the client's own coroutine context.
 */
class ListsSynchronizer(scope: CoroutineScope, lists: Lists) : Synchronizer<Lists>(scope, lists), Lists {
    /**
     * Inside each block the unqualified call resolves against the block's receiver, which is the
     * wrapped Lists, not this wrapper. The return type is whatever that call returns.
     */
    override suspend fun openExisting(sidOrUniqueName: String) = doSynchronizeSuspend { openExisting(sidOrUniqueName) }

    override suspend fun create(uniqueName: String?, ttl: Duration) = doSynchronizeSuspend { create(uniqueName, ttl) }

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration) = doSynchronizeSuspend { openOrCreate(uniqueName, ttl) }

    override suspend fun remove(sidOrUniqueName: String) = doSynchronizeSuspend { remove(sidOrUniqueName) }

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) = doSynchronizeSuspend { setTtl(sidOrUniqueName, ttl) }

    /**
     * useCache is forwarded as well, so the caller's choice reaches the wrapped Lists unchanged.
     */
    override suspend fun getListItem(listSidOrUniqueName: String, itemIndex: Long, useCache: Boolean) =
        doSynchronizeSuspend { getListItem(listSidOrUniqueName, itemIndex, useCache) }

    override suspend fun addListItem(listSidOrUniqueName: String, itemData: JsonObject) =
        doSynchronizeSuspend { addListItem(listSidOrUniqueName, itemData) }

    override suspend fun addListItemWithTtl(listSidOrUniqueName: String, itemData: JsonObject, ttl: Duration) =
        doSynchronizeSuspend { addListItemWithTtl(listSidOrUniqueName, itemData, ttl) }

    override suspend fun setListItem(listSidOrUniqueName: String, itemIndex: Long, itemData: JsonObject) =
        doSynchronizeSuspend { setListItem(listSidOrUniqueName, itemIndex, itemData) }

    override suspend fun setListItemWithTtl(listSidOrUniqueName: String, itemIndex: Long, itemData: JsonObject, ttl: Duration) =
        doSynchronizeSuspend { setListItemWithTtl(listSidOrUniqueName, itemIndex, itemData, ttl) }

    /**
     * The mutator is handed on as it is. It runs wherever the wrapped Lists calls it, not in this
     * wrapper.
     */
    override suspend fun mutateListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        mutator: suspend (item: JsonObject) -> JsonObject?,
    ) = doSynchronizeSuspend { mutateListItem(listSidOrUniqueName, itemIndex, mutator) }

    override suspend fun mutateListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        ttl: Duration,
        mutator: suspend (item: JsonObject) -> JsonObject?,
    ) = doSynchronizeSuspend { mutateListItemWithTtl(listSidOrUniqueName, itemIndex, ttl, mutator) }

    override suspend fun removeListItem(listSidOrUniqueName: String, itemIndex: Long) =
        doSynchronizeSuspend { removeListItem(listSidOrUniqueName, itemIndex) }

    /** The iterator reads in the client's scope already, so it is handed out as it is. */
    override fun queryItems(
        listSidOrUniqueName: String,
        startIndex: Long?,
        includeStartIndex: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ) = delegate.queryItems(listSidOrUniqueName, startIndex, includeStartIndex, queryOrder, pageSize, useCache)
}

/*
 * Declares the suspending operations a caller uses on Sync maps: creating, opening, removing and
 * setting a ttl on whole maps, reading and writing single items by key, and paging through items.
 * Maps are named by a SID or unique name string, and every suspend member is declared to throw
 * TwilioException and CancellationException. queryItems is the one member that is not suspending;
 * it returns a SyncIterator instead.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncMap
import com.twilio.sync.utils.QueryOrder
import com.twilio.sync.utils.SyncIterator
import com.twilio.util.TwilioException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlinx.serialization.json.JsonObject

interface Maps {
    /**
     * uniqueName defaults to null and ttl to Duration.INFINITE, so a call with no arguments asks
     * for an unnamed map with an infinite ttl.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun create(uniqueName: String? = null, ttl: Duration = Duration.INFINITE): SyncMap
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openExisting(sidOrUniqueName: String): SyncMap
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openOrCreate(uniqueName: String, ttl: Duration = Duration.INFINITE): SyncMap
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun remove(sidOrUniqueName: String)
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setTtl(sidOrUniqueName: String, ttl: Duration)

    /**
     * useCache defaults to true, so a caller must pass false explicitly to ask for a read without
     * the cache.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun getMapItem(mapSidOrUniqueName: String, itemKey: String, useCache: Boolean = true): SyncMap.Item
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setMapItem(mapSidOrUniqueName: String, itemKey: String, itemData: JsonObject): SyncMap.Item
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        itemData: JsonObject,
        ttl: Duration
    ): SyncMap.Item
    /**
     * The mutator is a suspend function that gets the item's current JsonObject and returns the
     * new data, or null.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun mutateMapItem(
        mapSidOrUniqueName: String,
        itemKey: String,
        mutator: suspend (JsonObject) -> JsonObject?
    ): SyncMap.Item
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun mutateMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        ttl: Duration,
        mutator: suspend (JsonObject) -> JsonObject?
    ): SyncMap.Item
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun removeMapItem(mapSidOrUniqueName: String, itemKey: String)

    /**
     * The defaults are startKey null, includeStartKey true, ascending order, a pageSize of 100 and
     * useCache true.
     */
    fun queryItems(
        mapSidOrUniqueName: String,
        startKey: String? = null,
        includeStartKey: Boolean = true,
        queryOrder: QueryOrder = QueryOrder.Ascending,
        pageSize: Int = 100,
        useCache: Boolean = true
    ): SyncIterator<SyncMap.Item>
}

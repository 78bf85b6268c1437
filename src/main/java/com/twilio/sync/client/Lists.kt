/*
 * Declares suspending operations on Sync lists addressed by SID or unique name, covering both the
 * list itself and its items, which are reached by a Long index. Item writes return the resulting
 * SyncList.Item, and adding, setting and mutating items each have a WithTtl twin that takes a
 * required ttl. queryItems is the one non-suspending member and returns a SyncIterator. Every
 * other member carries @Throws for TwilioException and CancellationException, so Java callers see
 * both as checked exceptions.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncList
import com.twilio.sync.utils.QueryOrder
import com.twilio.sync.utils.SyncIterator
import com.twilio.util.TwilioException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlinx.serialization.json.JsonObject

interface Lists {

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openExisting(sidOrUniqueName: String): SyncList

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun create(uniqueName: String? = null, ttl: Duration = Duration.INFINITE): SyncList

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun openOrCreate(uniqueName: String, ttl: Duration = Duration.INFINITE): SyncList

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun remove(sidOrUniqueName: String)

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setTtl(sidOrUniqueName: String, ttl: Duration)

    /**
     * itemIndex is a Long, and useCache defaults to true when omitted.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun getListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        useCache: Boolean = true,
    ): SyncList.Item

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun addListItem(
        listSidOrUniqueName: String,
        itemData: JsonObject,
    ): SyncList.Item

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun addListItemWithTtl(
        listSidOrUniqueName: String,
        itemData: JsonObject,
        ttl: Duration,
    ): SyncList.Item


    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        itemData: JsonObject,
    ): SyncList.Item


    @Throws(TwilioException::class, CancellationException::class)
    suspend fun setListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        itemData: JsonObject,
        ttl: Duration,
    ): SyncList.Item


    /**
     * The mutator receives the item's JsonObject and may return null; the call still yields a
     * SyncList.Item.
     */
    @Throws(TwilioException::class, CancellationException::class)
    suspend fun mutateListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        mutator: suspend (item: JsonObject) -> JsonObject?,
    ): SyncList.Item

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun mutateListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        ttl: Duration,
        mutator: suspend (item: JsonObject) -> JsonObject?,
    ): SyncList.Item

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun removeListItem(listSidOrUniqueName: String, itemIndex: Long)

    /**
     * Not a suspend function, so it returns a SyncIterator without suspending. Defaults:
     * startIndex null, includeStartIndex true, ascending order, pages of 100 items and the cache
     * on; pass any of these to override one alone.
     */
    fun queryItems(
        listSidOrUniqueName: String,
        startIndex: Long? = null,
        includeStartIndex: Boolean = true,
        queryOrder: QueryOrder = QueryOrder.Ascending,
        pageSize: Int = 100,
        useCache: Boolean = true,
    ): SyncIterator<SyncList.Item>

}

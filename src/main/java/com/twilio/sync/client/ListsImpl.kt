/*
 * Maps the client's list calls onto SyncRepository calls for the List collection type and converts
 * each raw item the repository returns into a SyncList.Item with toListItem. Items are addressed
 * by position through CollectionItemId.Index. The opening calls build a SyncListImpl, open it and
 * return a SyncListSynchronizer around it. Apart from the constructor arguments and the fixed
 * type, no state is kept between calls.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncList
import com.twilio.sync.entities.SyncListImpl
import com.twilio.sync.entities.SyncListSynchronizer
import com.twilio.sync.entities.toListItem
import com.twilio.sync.repository.OpenOptions
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.subscriptions.SubscriptionManager
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionType
import com.twilio.sync.utils.QueryOrder
import com.twilio.sync.utils.SyncIterator
import com.twilio.sync.utils.SyncIteratorImpl
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import io.ktor.http.HttpStatusCode
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

@OptIn(ExperimentalSerializationApi::class)
internal class ListsImpl(
    private val coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    private val repository: SyncRepository,
) : Lists {
    /**
     * Passed to every collection-wide repository call so that it acts on lists. addListItem needs
     * no type because its repository call is list-specific.
     */
    private val type = CollectionType.List

    override suspend fun openExisting(sidOrUniqueName: String) = open(OpenOptions.OpenExisting(sidOrUniqueName))

    override suspend fun create(uniqueName: String?, ttl: Duration) = open(OpenOptions.CreateNew(uniqueName, ttl))

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration) = open(OpenOptions.OpenOrCreate(uniqueName, ttl))

    override suspend fun remove(sidOrUniqueName: String) = repository.removeCollection(type, sidOrUniqueName)

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) = repository.setCollectionTtl(type, sidOrUniqueName, ttl)

    /**
     * getCollectionItem returns null when it finds nothing, and that null becomes a permanent
     * command error with status 404, so this method never returns null. For itemIndex 7 the
     * message reads "List item not found: 7". useCache is passed on unchanged.
     */
    override suspend fun getListItem(listSidOrUniqueName: String, itemIndex: Long, useCache: Boolean) =
        repository.getCollectionItem(type, listSidOrUniqueName, CollectionItemId.Index(itemIndex), useCache)?.toListItem()
            ?: throw TwilioException(ErrorInfo(ErrorReason.CommandPermanentError, HttpStatusCode.NotFound.value, message = "List item not found: $itemIndex"))

    /**
     * Adding takes no index, unlike setListItem. The returned item is whatever the repository
     * reports for the new entry, and this variant passes null as the ttl.
     */
    override suspend fun addListItem(listSidOrUniqueName: String, itemData: JsonObject) =
        repository.addListItem(listSidOrUniqueName, itemData, null).toListItem()

    override suspend fun addListItemWithTtl(listSidOrUniqueName: String, itemData: JsonObject, ttl: Duration) =
        repository.addListItem(listSidOrUniqueName, itemData, ttl).toListItem()

    /**
     * The plain and WithTtl variants of set and mutate each share one repository call and differ
     * only in passing null or the given ttl.
     */
    override suspend fun setListItem(listSidOrUniqueName: String, itemIndex: Long, itemData: JsonObject) =
        repository.setCollectionItem(type, listSidOrUniqueName, CollectionItemId.Index(itemIndex), itemData, null).toListItem()

    override suspend fun setListItemWithTtl(listSidOrUniqueName: String, itemIndex: Long, itemData: JsonObject, ttl: Duration) =
        repository.setCollectionItem(type, listSidOrUniqueName, CollectionItemId.Index(itemIndex), itemData, ttl).toListItem()

    /**
     * The mutator is passed to the repository unchanged. The item returned is the one the
     * repository reports after the mutation, converted with toListItem.
     */
    override suspend fun mutateListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        mutator: suspend (item: JsonObject) -> JsonObject?,
    ) = repository.mutateCollectionItem(type, listSidOrUniqueName, CollectionItemId.Index(itemIndex), null, mutator).toListItem()

    override suspend fun mutateListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        ttl: Duration,
        mutator: suspend (item: JsonObject) -> JsonObject?,
    ) = repository.mutateCollectionItem(type, listSidOrUniqueName, CollectionItemId.Index(itemIndex), ttl, mutator).toListItem()

    override suspend fun removeListItem(listSidOrUniqueName: String, itemIndex: Long) =
        repository.removeCollectionItem(type, listSidOrUniqueName, CollectionItemId.Index(itemIndex))

    /**
     * This is not a suspend function, so it calls the repository query directly and wraps the
     * result at once. The trailing lambda gives SyncIteratorImpl the conversion from each raw
     * entry to SyncList.Item. A null startIndex passes no start id, while a value such as 10
     * becomes Index(10).
     */
    override fun queryItems(
        listSidOrUniqueName: String,
        startIndex: Long?,
        includeStartIndex: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ): SyncIterator<SyncList.Item> = SyncIteratorImpl(
        repository.queryItems(type, listSidOrUniqueName, startIndex?.let { CollectionItemId.Index(it) }, includeStartIndex, queryOrder, pageSize),
    ) { it.toListItem() }

    /** Opens the list before wrapping it, as StreamsImpl does with streams. */
    private suspend fun open(options: OpenOptions): SyncList =
        SyncListImpl(coroutineScope, subscriptionManager, repository)
            .also { it.open(options) }
            .let { SyncListSynchronizer(coroutineScope, it) }
}

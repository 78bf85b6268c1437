/*
 * Maps the client's map calls onto SyncRepository calls for the Map collection type and converts
 * each raw item the repository returns into a SyncMap.Item with toMapItem. Items are addressed by
 * string key through CollectionItemId.Key. The opening calls build a SyncMapImpl, open it and
 * return a SyncMapSynchronizer around it. Apart from the constructor arguments and the fixed type,
 * no state is kept between calls.
 */
package com.twilio.sync.client

import com.twilio.sync.entities.SyncMap
import com.twilio.sync.entities.SyncMapImpl
import com.twilio.sync.entities.SyncMapSynchronizer
import com.twilio.sync.entities.toMapItem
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
internal class MapsImpl(
    private val coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    private val repository: SyncRepository,
) : Maps {
    /**
     * Passed to every repository call in this class so that it acts on maps. This class has no add
     * call, so items are written only through setCollectionItem with a Key.
     */
    private val type = CollectionType.Map

    override suspend fun create(uniqueName: String?, ttl: Duration) = open(OpenOptions.CreateNew(uniqueName, ttl))

    override suspend fun openExisting(sidOrUniqueName: String) = open(OpenOptions.OpenExisting(sidOrUniqueName))

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration) = open(OpenOptions.OpenOrCreate(uniqueName, ttl))

    override suspend fun remove(sidOrUniqueName: String) = repository.removeCollection(type, sidOrUniqueName)

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) = repository.setCollectionTtl(type, sidOrUniqueName, ttl)

    /**
     * getCollectionItem returns null when the key is absent, and that null becomes a permanent
     * command error with status 404, so this method never returns null. For itemKey "color" the
     * message reads "Map item not found: color".
     */
    override suspend fun getMapItem(mapSidOrUniqueName: String, itemKey: String, useCache: Boolean) =
        repository.getCollectionItem(type, mapSidOrUniqueName, CollectionItemId.Key(itemKey), useCache)?.toMapItem()
            ?: throw TwilioException(ErrorInfo(ErrorReason.CommandPermanentError, HttpStatusCode.NotFound.value, message = "Map item not found: $itemKey"))

    override suspend fun setMapItem(mapSidOrUniqueName: String, itemKey: String, itemData: JsonObject) =
        repository.setCollectionItem(type, mapSidOrUniqueName, CollectionItemId.Key(itemKey), itemData, null).toMapItem()

    /**
     * The plain and WithTtl variants of set and mutate each share one repository call and differ
     * only in passing null or the given ttl.
     */
    override suspend fun setMapItemWithTtl(mapSidOrUniqueName: String, itemKey: String, itemData: JsonObject, ttl: Duration) =
        repository.setCollectionItem(type, mapSidOrUniqueName, CollectionItemId.Key(itemKey), itemData, ttl).toMapItem()

    override suspend fun mutateMapItem(mapSidOrUniqueName: String, itemKey: String, mutator: suspend (JsonObject) -> JsonObject?) =
        repository.mutateCollectionItem(type, mapSidOrUniqueName, CollectionItemId.Key(itemKey), null, mutator).toMapItem()

    /**
     * The mutator is passed to the repository unchanged. The result is the item the repository
     * reports after the mutation, converted with toMapItem.
     */
    override suspend fun mutateMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        ttl: Duration,
        mutator: suspend (JsonObject) -> JsonObject?,
    ) = repository.mutateCollectionItem(type, mapSidOrUniqueName, CollectionItemId.Key(itemKey), ttl, mutator).toMapItem()

    override suspend fun removeMapItem(mapSidOrUniqueName: String, itemKey: String) =
        repository.removeCollectionItem(type, mapSidOrUniqueName, CollectionItemId.Key(itemKey))

    /**
     * This is not a suspend function, so it calls the repository query directly and wraps the
     * result at once. The trailing lambda gives SyncIteratorImpl the conversion to SyncMap.Item. A
     * null startKey passes no start id, while a key such as "b" becomes Key("b").
     */
    override fun queryItems(
        mapSidOrUniqueName: String,
        startKey: String?,
        includeStartKey: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ): SyncIterator<SyncMap.Item> = SyncIteratorImpl(
        repository.queryItems(type, mapSidOrUniqueName, startKey?.let { CollectionItemId.Key(it) }, includeStartKey, queryOrder, pageSize),
    ) { it.toMapItem() }

    /** Opens the map before wrapping it, as StreamsImpl does with streams. */
    private suspend fun open(options: OpenOptions): SyncMap =
        SyncMapImpl(coroutineScope, subscriptionManager, repository)
            .also { it.open(options) }
            .let { SyncMapSynchronizer(coroutineScope, it) }
}

/*
 * Implements SyncMap on SyncCollectionImpl fixed to CollectionType.Map: each key-based call wraps
 * its String in CollectionItemId.Key, calls the matching SyncRepository method with this map's sid
 * and converts any returned CollectionItemData through toMapItem. events exposes the base class's
 * flows under the SyncMap.Events names.
 */
package com.twilio.sync.entities

import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.subscriptions.SubscriptionManager
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionType
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

@OptIn(ExperimentalSerializationApi::class)
internal class SyncMapImpl(
    coroutineScope: CoroutineScope,
    subscriptionManager: SubscriptionManager,
    repository: SyncRepository,
) : SyncCollectionImpl<SyncMap.Item, SyncMap>(coroutineScope, subscriptionManager, repository, CollectionType.Map),
    SyncMap {

    /**
     * Hands the base class this object as its SyncMap type argument.
     */
    override val self get() = this

    override fun CollectionItemData.toItem() = toMapItem()

    /**
     * Captured once at construction; base-class initializers have run by then, so the flows are
     * already set.
     */
    override val events = object : SyncMap.Events {
        override val onItemAdded = this@SyncMapImpl.onItemAdded
        override val onItemUpdated = this@SyncMapImpl.onItemUpdated
        override val onItemRemoved = this@SyncMapImpl.onItemRemoved
        override val onRemoved = this@SyncMapImpl.onRemoved
        override val onSubscriptionStateChanged = subscriptionStateFlow
    }

    override suspend fun setTtl(ttl: Duration) = repository.setCollectionTtl(collectionType, sid, ttl)

    /**
     * The safe call keeps a missing item as null instead of converting it.
     */
    override suspend fun getItem(key: String) =
        repository.getCollectionItem(collectionType, sid, CollectionItemId.Key(key), useCache = true)?.toMapItem()

    /**
     * setItem and setItemWithTtl differ only in the ttl argument, which is null here.
     */
    override suspend fun setItem(key: String, data: JsonObject) =
        repository.setCollectionItem(collectionType, sid, CollectionItemId.Key(key), data, null).toMapItem()

    override suspend fun setItemWithTtl(key: String, data: JsonObject, ttl: Duration) =
        repository.setCollectionItem(collectionType, sid, CollectionItemId.Key(key), data, ttl).toMapItem()

    /**
     * null is passed as ttl; mutateItemWithTtl below differs only in passing its ttl.
     */
    override suspend fun mutateItem(key: String, mutator: suspend (JsonObject) -> JsonObject?) =
        repository.mutateCollectionItem(collectionType, sid, CollectionItemId.Key(key), null, mutator).toMapItem()

    override suspend fun mutateItemWithTtl(key: String, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) =
        repository.mutateCollectionItem(collectionType, sid, CollectionItemId.Key(key), ttl, mutator).toMapItem()

    override suspend fun removeItem(key: String) =
        repository.removeCollectionItem(collectionType, sid, CollectionItemId.Key(key))

    override suspend fun removeMap() = repository.removeCollection(collectionType, sid)
}

/**
 * The cast requires a Key id; data with an Index id would throw ClassCastException.
 */
internal fun CollectionItemData.toMapItem() =
    SyncMap.Item((itemId as CollectionItemId.Key).key, dateCreated, dateUpdated, dateExpires, data)

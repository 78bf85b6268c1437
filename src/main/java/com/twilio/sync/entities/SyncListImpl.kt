/*
 * Implements SyncList on SyncCollectionImpl fixed to CollectionType.List: each index-based call
 * wraps its Long in CollectionItemId.Index, calls the matching SyncRepository method with this
 * list's sid and converts any returned CollectionItemData through toListItem. events exposes the
 * base class's flows under the SyncList.Events names.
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
internal class SyncListImpl(
    coroutineScope: CoroutineScope,
    subscriptionManager: SubscriptionManager,
    repository: SyncRepository,
) : SyncCollectionImpl<SyncList.Item, SyncList>(coroutineScope, subscriptionManager, repository, CollectionType.List),
    SyncList {

    /**
     * Exposes this object as the base class's second type argument, SyncList.
     */
    override val self get() = this

    /**
     * Conversion hook for the base class, delegating to toListItem, which the methods below also
     * call directly.
     */
    override fun CollectionItemData.toItem() = toListItem()

    /**
     * The flows are read once, when this object is built; base-class initializers run before this
     * subclass's, so they are already set.
     */
    override val events = object : SyncList.Events {
        override val onItemAdded = this@SyncListImpl.onItemAdded
        override val onItemUpdated = this@SyncListImpl.onItemUpdated
        override val onItemRemoved = this@SyncListImpl.onItemRemoved
        override val onRemoved = this@SyncListImpl.onRemoved
        override val onSubscriptionStateChanged = subscriptionStateFlow
    }

    override suspend fun setTtl(ttl: Duration) = repository.setCollectionTtl(collectionType, sid, ttl)

    /**
     * A null result from the repository stays null through the safe call, matching the nullable
     * return.
     */
    override suspend fun getItem(index: Long) =
        repository.getCollectionItem(collectionType, sid, CollectionItemId.Index(index), useCache = true)?.toListItem()

    /**
     * No index is sent; the new Item's index comes from the data the repository returns.
     */
    override suspend fun addItem(data: JsonObject) = repository.addListItem(sid, data, null).toListItem()

    override suspend fun addItemWithTtl(data: JsonObject, ttl: Duration) = repository.addListItem(sid, data, ttl).toListItem()

    /**
     * A null ttl is passed here, while setItemWithTtl passes its ttl; otherwise the two calls are
     * identical.
     */
    override suspend fun setItem(index: Long, data: JsonObject) =
        repository.setCollectionItem(collectionType, sid, CollectionItemId.Index(index), data, null).toListItem()

    override suspend fun setItemWithTtl(index: Long, data: JsonObject, ttl: Duration) =
        repository.setCollectionItem(collectionType, sid, CollectionItemId.Index(index), data, ttl).toListItem()

    override suspend fun mutateItem(index: Long, mutator: suspend (JsonObject) -> JsonObject?) =
        repository.mutateCollectionItem(collectionType, sid, CollectionItemId.Index(index), null, mutator).toListItem()

    override suspend fun mutateItemWithTtl(index: Long, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) =
        repository.mutateCollectionItem(collectionType, sid, CollectionItemId.Index(index), ttl, mutator).toListItem()

    override suspend fun removeItem(index: Long) =
        repository.removeCollectionItem(collectionType, sid, CollectionItemId.Index(index))

    override suspend fun removeList() = repository.removeCollection(collectionType, sid)
}

/**
 * The cast requires itemId to be CollectionItemId.Index; data carrying a Key id would throw
 * ClassCastException here.
 */
internal fun CollectionItemData.toListItem() =
    SyncList.Item((itemId as CollectionItemId.Index).index, dateCreated, dateUpdated, dateExpires, data)

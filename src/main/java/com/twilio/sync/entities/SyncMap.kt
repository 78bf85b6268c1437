/*
 * Declares the public contract for a collection addressed by String key, mirroring SyncList but
 * without addItem. SyncMapImpl implements it over SyncRepository, and each suspend operation
 * declares TwilioException and CancellationException for Java callers.
 */
package com.twilio.sync.entities

import com.twilio.sync.subscriptions.SubscriptionState
import com.twilio.util.TwilioException
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * Represents Sync Maps: items each under its key.
 */
public interface SyncMap {
    /**
     * Item changes and removal arrive as SharedFlows; onSubscriptionStateChanged is a StateFlow,
     * so it always holds a current state that a new collector receives first.
     */
    public interface Events {
        public val onItemAdded: SharedFlow<Item>

        public val onItemUpdated: SharedFlow<Item>

        public val onItemRemoved: SharedFlow<Item>

        public val onRemoved: SharedFlow<SyncMap>

        public val onSubscriptionStateChanged: StateFlow<SubscriptionState>
    }

    /**
     * Made by toMapItem from CollectionItemData, whose itemId must be a CollectionItemId.Key;
     * equality covers all five fields.
     */
    public data class Item(
        val key: String,
        val dateCreated: Instant,
        val dateUpdated: Instant,
        val dateExpires: Instant?,
        val data: JsonObject,
    )

    public val sid: String

    public val uniqueName: String?

    public val dateExpires: Instant?

    public val subscriptionState: SubscriptionState

    public val events: Events

    public val isRemoved: Boolean

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun setTtl(ttl: Duration)

    /** The item under [key], or null when there is none. */
    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun getItem(key: String): Item?

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun setItem(key: String, data: JsonObject): Item

    /**
     * SyncMapImpl forwards ttl to repository.setCollectionItem, where setItem passes null.
     */
    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun setItemWithTtl(key: String, data: JsonObject, ttl: Duration): Item

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun mutateItem(key: String, mutator: suspend (JsonObject) -> JsonObject?): Item

    /**
     * The key is wrapped as CollectionItemId.Key and sent with ttl to
     * repository.mutateCollectionItem; mutateItem sends null instead.
     */
    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun mutateItemWithTtl(key: String, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?): Item

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun removeItem(key: String)

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun removeMap()

    /** Closes the map: no more events reach it. */
    public fun close()
}

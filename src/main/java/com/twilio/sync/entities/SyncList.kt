/*
 * Declares the public contract for an ordered collection addressed by Long index, with change
 * events as flows and suspend operations that talk to the service. SyncListImpl implements it over
 * SyncRepository, and each suspend operation declares TwilioException and CancellationException
 * for Java callers.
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
 * Represents Sync Lists: items in the order they were added, each under its index.
 */
public interface SyncList {
    /**
     * Item events and onRemoved are SharedFlows; onSubscriptionStateChanged is a StateFlow, so it
     * always holds a current state, which a new collector receives first.
     */
    public interface Events {
        public val onItemAdded: SharedFlow<Item>

        public val onItemUpdated: SharedFlow<Item>

        public val onItemRemoved: SharedFlow<Item>

        public val onRemoved: SharedFlow<SyncList>

        public val onSubscriptionStateChanged: StateFlow<SubscriptionState>
    }

    /**
     * Built from CollectionItemData by toListItem; as a data class, two items are equal only when
     * index, all three dates and data match.
     */
    public data class Item(
        val index: Long,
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

    /** The item under [index], or null when there is none. */
    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun getItem(index: Long): Item?

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun addItem(data: JsonObject): Item

    /**
     * SyncListImpl passes ttl to repository.addListItem, where addItem passes null; the returned
     * Item's index is read from the repository's result.
     */
    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun addItemWithTtl(data: JsonObject, ttl: Duration): Item

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun setItem(index: Long, data: JsonObject): Item

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun setItemWithTtl(index: Long, data: JsonObject, ttl: Duration): Item

    /**
     * The index is wrapped as CollectionItemId.Index and passed with a null ttl to
     * repository.mutateCollectionItem; mutateItemWithTtl passes its ttl instead.
     */
    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun mutateItem(index: Long, mutator: suspend (JsonObject) -> JsonObject?): Item

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun mutateItemWithTtl(index: Long, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?): Item

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun removeItem(index: Long)

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun removeList()

    /** Closes the list: no more events reach it. */
    public fun close()
}

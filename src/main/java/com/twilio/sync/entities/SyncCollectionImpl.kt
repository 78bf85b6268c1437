/*
 * Holds the open, event and close logic that a list and a map share. open loads the metadata, then
 * starts coroutines that forward this collection's item events from the repository, keep the
 * metadata in step with the cache and follow the subscription state. close stops them all by
 * cancelling one supervisor job. Removal, seen from either the cache or the subscription, is
 * reported once through onRemoved.
 */
package com.twilio.sync.entities

import com.twilio.sync.repository.CollectionItemAddedFilterFlow
import com.twilio.sync.repository.CollectionItemRemovedFilterFlow
import com.twilio.sync.repository.CollectionItemUpdatedFilterFlow
import com.twilio.sync.repository.OpenOptions
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.subscriptions.SubscriptionManager
import com.twilio.sync.subscriptions.SubscriptionState
import com.twilio.sync.subscriptions.isFailedWithNotFound
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.serialization.ExperimentalSerializationApi

/**
 * What an open list and an open map share: their metadata follows the cache, their item events
 * come from the repository, filtered to this collection, and they stay subscribed while open.
 */
@OptIn(ExperimentalSerializationApi::class)
internal abstract class SyncCollectionImpl<Item, Collection>(
    coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    protected val repository: SyncRepository,
    protected val collectionType: CollectionType,
) {
    /**
     * A child SupervisorJob of the caller's job: cancelling the caller cancels it, one failing
     * coroutine does not cancel its siblings, and close can cancel just this collection's
     * coroutines.
     */
    private val scope = coroutineScope + SupervisorJob(coroutineScope.coroutineContext[Job])
    /**
     * Set by open; sid, uniqueName and dateExpires throw UninitializedPropertyAccessException
     * before then.
     */
    protected lateinit var metadata: CollectionMetadata
    protected val subscriptionStateFlow = MutableStateFlow<SubscriptionState>(SubscriptionState.Unsubscribed)
    /**
     * The extra buffer has no bound, so emit never suspends the forwarder. There is no replay, so
     * a collector sees only the events that come after it starts.
     */
    protected val onItemAdded = MutableSharedFlow<Item>(extraBufferCapacity = Int.MAX_VALUE)
    protected val onItemUpdated = MutableSharedFlow<Item>(extraBufferCapacity = Int.MAX_VALUE)
    protected val onItemRemoved = MutableSharedFlow<Item>(extraBufferCapacity = Int.MAX_VALUE)
    protected val onRemoved = MutableSharedFlow<Collection>(extraBufferCapacity = Int.MAX_VALUE)
    private var isOpen = false

    var isRemoved = false
        private set

    val sid get() = metadata.sid

    val uniqueName get() = metadata.uniqueName

    val dateExpires get() = metadata.dateExpires

    val subscriptionState get() = subscriptionStateFlow.value

    protected abstract fun CollectionItemData.toItem(): Item

    protected abstract val self: Collection

    suspend fun open(options: OpenOptions) {
        metadata = repository.openCollection(collectionType, options)
        isOpen = true
        // Forwarders start undispatched and run up to their first suspension before open goes on.
        forward(CollectionItemAddedFilterFlow(repository.itemAdded, sid), onItemAdded)
        forward(CollectionItemUpdatedFilterFlow(repository.itemUpdated, sid), onItemUpdated)
        forward(CollectionItemRemovedFilterFlow(repository.itemRemoved, sid), onItemRemoved)
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            repository.collectionMetadataFlow(collectionType, sid).collect { stored ->
                if (stored == null) markRemoved() else metadata = stored
            }
        }
        // The type name is lowercased for the subscription, so a type named Map gives "map"; the
        // last event id from the opened metadata is passed along.
        val subscription = subscriptionManager.subscribe(sid, collectionType.name.lowercase(), metadata.lastEventId)
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            subscription.collect { state ->
                subscriptionStateFlow.value = state
                // A subscription that fails with not found counts as removal, just as a null from
                // the metadata flow does.
                if (state.isFailedWithNotFound()) markRemoved()
            }
        }
    }

    /**
     * Does nothing unless open has run and close has not. When markRemoved calls it from inside
     * one of this scope's coroutines, that coroutine is cancelled too and stops at its next
     * suspension.
     */
    fun close() {
        if (!isOpen) return
        isOpen = false
        subscriptionManager.unsubscribe(sid)
        scope.coroutineContext[Job]?.cancel()
    }

    private fun forward(items: Flow<CollectionItemData>, to: MutableSharedFlow<Item>) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { items.collect { to.emit(it.toItem()) } }
    }

    /**
     * The flag makes removal fire once, even when the cache and the subscription both report it.
     */
    private suspend fun markRemoved() {
        if (isRemoved) return
        isRemoved = true
        onRemoved.emit(self)
        close()
    }
}

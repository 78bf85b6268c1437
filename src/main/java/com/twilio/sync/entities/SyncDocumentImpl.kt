/*
 * Holds an open document whose state lives in cached metadata. open loads that metadata, then
 * starts two coroutines on a private supervisor scope. One replaces the metadata and emits
 * onUpdated whenever the cache holds a newer event; the other follows the subscription state. The
 * change methods only write through the repository, and new data shows up once the cache flow
 * reports it. Removal, seen as a null from the cache or a not-found subscription failure, is
 * reported once and closes the document.
 */
package com.twilio.sync.entities

import com.twilio.sync.repository.OpenOptions
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.subscriptions.SubscriptionManager
import com.twilio.sync.subscriptions.SubscriptionState
import com.twilio.sync.subscriptions.isFailedWithNotFound
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.datetime.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

/**
 * A document the client has open: its data follows the cache, which the remote events and the
 * document's own changes update.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class SyncDocumentImpl(
    coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    private val repository: SyncRepository,
) : SyncDocument {
    private val scope = coroutineScope + SupervisorJob(coroutineScope.coroutineContext[Job])
    /**
     * Set by open; every getter and change method reads sid or data from it, so none may be used
     * before open.
     */
    private lateinit var metadata: DocumentCacheMetadata
    private val subscriptionStateFlow = MutableStateFlow<SubscriptionState>(SubscriptionState.Unsubscribed)
    private val onUpdated = MutableSharedFlow<SyncDocument>(extraBufferCapacity = Int.MAX_VALUE)
    private val onRemoved = MutableSharedFlow<SyncDocument>(extraBufferCapacity = Int.MAX_VALUE)
    private var isOpen = false

    override val sid get() = metadata.sid
    override val uniqueName get() = metadata.uniqueName ?: ""
    override val dateCreated get() = metadata.dateCreated
    override val dateUpdated get() = metadata.dateUpdated
    /**
     * A document with no expiry reports Instant.DISTANT_FUTURE rather than null.
     */
    override val dateExpires get() = metadata.dateExpires ?: Instant.DISTANT_FUTURE
    override val subscriptionState get() = subscriptionStateFlow.value
    override val data get() = metadata.documentData
    override var isRemoved = false
        private set

    /**
     * onSubscriptionStateChanged is the StateFlow itself, so a new collector gets the current
     * state first; onUpdated and onRemoved have no replay.
     */
    override val events = object : SyncDocument.Events {
        override val onRemoved = this@SyncDocumentImpl.onRemoved
        override val onUpdated = this@SyncDocumentImpl.onUpdated
        override val onSubscriptionStateChanged = subscriptionStateFlow
    }

    suspend fun open(options: OpenOptions) {
        metadata = repository.openDocument(options)
        isOpen = true
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            repository.documentMetadataFlow(sid).collect { stored ->
                when {
                    stored == null -> markRemoved()
                    // Only a strictly newer event id counts. With the metadata at 5, a stored 5
                    // changes nothing, while a stored 7 replaces the metadata and emits onUpdated.
                    stored.lastEventId > metadata.lastEventId -> {
                        metadata = stored
                        onUpdated.emit(this@SyncDocumentImpl)
                    }
                }
            }
        }
        val subscription = subscriptionManager.subscribe(sid, "document", metadata.lastEventId)
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            subscription.collect { state ->
                subscriptionStateFlow.value = state
                if (state.isFailedWithNotFound()) markRemoved()
            }
        }
    }

    /**
     * The unused argument is null: setData passes no time to live, setTtl passes no data, and
     * setDataWithTtl passes both. None of these methods assigns metadata, which changes only
     * through the cache flow.
     */
    override suspend fun setData(data: JsonObject) {
        repository.updateDocument(sid, data, null)
    }

    override suspend fun setTtl(ttl: Duration) {
        repository.updateDocument(sid, null, ttl)
    }

    override suspend fun setDataWithTtl(data: JsonObject, ttl: Duration) {
        repository.updateDocument(sid, data, ttl)
    }

    override suspend fun mutateData(mutator: suspend (JsonObject) -> JsonObject?) {
        repository.mutateDocument(sid, null, mutator)
    }

    override suspend fun mutateDataWithTtl(ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) {
        repository.mutateDocument(sid, ttl, mutator)
    }

    /**
     * Does not set isRemoved; only markRemoved does, when the cache reports null or the
     * subscription fails with not found.
     */
    override suspend fun removeDocument() {
        repository.removeDocument(sid)
    }

    override fun close() {
        if (!isOpen) return
        isOpen = false
        subscriptionManager.unsubscribe(sid)
        scope.coroutineContext[Job]?.cancel()
    }

    /**
     * The flag makes onRemoved fire once, even if the cache and the subscription both report
     * removal.
     */
    private suspend fun markRemoved() {
        if (isRemoved) return
        isRemoved = true
        onRemoved.emit(this)
        close()
    }
}

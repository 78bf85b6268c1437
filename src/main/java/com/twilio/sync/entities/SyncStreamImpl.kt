/*
 * Keeps a live view of one stream: open loads its metadata from SyncRepository, then starts three
 * collectors in a private supervisor scope, one each for published-message notifications, stored
 * metadata and subscription state. Removal, seen as null stored metadata or a not-found
 * subscription failure, goes through markRemoved, which emits onRemoved once and calls close.
 * close unsubscribes and cancels the scope, stopping the collectors.
 */
package com.twilio.sync.entities

import com.twilio.sync.repository.OpenOptions
import com.twilio.sync.repository.StreamMessagePublishedNotification
import com.twilio.sync.repository.StreamMessagesFilterFlow
import com.twilio.sync.repository.StreamMessagesFilterIsInstanceFlow
import com.twilio.sync.repository.SyncRepository
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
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
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

@OptIn(ExperimentalSerializationApi::class)
internal class SyncStreamImpl(
    coroutineScope: CoroutineScope,
    private val subscriptionManager: SubscriptionManager,
    private val repository: SyncRepository,
) : SyncStream {
    /**
     * A child SupervisorJob of the caller's Job: cancelling it in close stops only this stream's
     * coroutines, and cancelling the parent scope still stops them.
     */
    private val scope = coroutineScope + SupervisorJob(coroutineScope.coroutineContext[Job])
    /**
     * Set by open; sid, uniqueName and dateExpires throw UninitializedPropertyAccessException if
     * read before that.
     */
    private lateinit var metadata: StreamCacheMetadata
    private val subscriptionStateFlow = MutableStateFlow<SubscriptionState>(SubscriptionState.Unsubscribed)
    /**
     * With an unbounded extra buffer, emit never suspends, so a slow collector cannot stall the
     * notification collector.
     */
    private val onMessagePublished = MutableSharedFlow<SyncStream.Message>(extraBufferCapacity = Int.MAX_VALUE)
    private val onRemoved = MutableSharedFlow<SyncStream>(extraBufferCapacity = Int.MAX_VALUE)
    private var isOpen = false

    override val sid get() = metadata.sid
    override val uniqueName get() = metadata.uniqueName
    override val dateExpires get() = metadata.dateExpires
    override val subscriptionState get() = subscriptionStateFlow.value
    override var isRemoved = false
        private set

    override val events = object : SyncStream.Events {
        override val onMessagePublished = this@SyncStreamImpl.onMessagePublished
        override val onRemoved = this@SyncStreamImpl.onRemoved
        override val onSubscriptionStateChanged = subscriptionStateFlow
    }

    /**
     * metadata must be assigned first, since the collectors read sid. CoroutineStart.UNDISPATCHED
     * runs each launch up to its first suspension before the next line, so the collectors are
     * already waiting when subscribe is called.
     */
    suspend fun open(options: OpenOptions) {
        metadata = repository.openStream(options)
        isOpen = true
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            StreamMessagesFilterFlow(StreamMessagesFilterIsInstanceFlow(repository.notifications), sid)
                .collect { onMessagePublished.emit(it.toMessage()) }
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // A null row means the stream is gone; otherwise the new row replaces metadata, so the
            // getters show the latest stored values.
            repository.streamMetadataFlow(sid).collect { stored ->
                if (stored == null) markRemoved() else metadata = stored
            }
        }
        val subscription = subscriptionManager.subscribe(sid, "stream", null)
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            subscription.collect { state ->
                subscriptionStateFlow.value = state
                if (state.isFailedWithNotFound()) markRemoved()
            }
        }
    }

    override suspend fun setTtl(ttl: Duration) = repository.setStreamTtl(sid, ttl)

    override suspend fun publishMessage(data: JsonObject) =
        SyncStream.Message(repository.publishStreamMessage(sid, data), data)

    override suspend fun removeStream() = repository.removeStream(sid)

    /**
     * isOpen makes repeated calls, and calls before open, do nothing; close is also reached from
     * markRemoved inside a collector, and then cancels that collector too.
     */
    override fun close() {
        if (!isOpen) return
        isOpen = false
        subscriptionManager.unsubscribe(sid)
        scope.coroutineContext[Job]?.cancel()
    }

    private suspend fun markRemoved() {
        if (isRemoved) return
        isRemoved = true
        onRemoved.emit(this)
        close()
    }

    private fun StreamMessagePublishedNotification.toMessage() = SyncStream.Message(messageSid, messageData)
}

/*
 * Wraps a SyncDocument for Java callers. Each of the document's three event flows gets a handler
 * that turns its events into calls on one listener, and ListenableImpl starts these handlers for
 * each listener that is added.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenableImpl
import com.twilio.sync.client.java.utils.toSubscriptionStateJava
import com.twilio.sync.entities.SyncDocument
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

internal class SyncDocumentJavaImpl(
    coroutineScope: CoroutineScope,
    listenersDispatcher: CoroutineDispatcher,
    val syncDocument: SyncDocument,
) : ListenableImpl<SyncDocumentJava.Listener>(coroutineScope, listenersDispatcher), SyncDocumentJava {

    init {
        val events = syncDocument.events
        handlers[events.onUpdated] = { listener -> events.onUpdated.onEach { listener.onUpdated(this) } }
        handlers[events.onRemoved] = { listener -> events.onRemoved.onEach { listener.onRemoved(this) } }
        handlers[events.onSubscriptionStateChanged] = { listener ->
            events.onSubscriptionStateChanged.onEach { listener.onSubscriptionStateChanged(this, it.toSubscriptionStateJava()) }
        }
    }

    override val sid get() = syncDocument.sid

    override val uniqueName get() = syncDocument.uniqueName

    /**
     * Serialized again on every read, from the document's current data.
     */
    override val jsonData get() = syncDocument.data.toString()

    /**
     * Listeners are cancelled before the document is closed, so none of their collectors outlives
     * it.
     */
    override fun close() {
        removeAllListeners()
        syncDocument.close()
    }
}

/*
 * Wraps a SyncStream for Java callers: three handlers turn published messages, removal and
 * subscription-state changes into listener calls. It also holds the message conversion that the
 * streams adapter uses.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenableImpl
import com.twilio.sync.client.java.utils.toSubscriptionStateJava
import com.twilio.sync.entities.SyncStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

internal class SyncStreamJavaImpl(
    coroutineScope: CoroutineScope,
    listenersDispatcher: CoroutineDispatcher,
    val syncStream: SyncStream,
) : ListenableImpl<SyncStreamJava.Listener>(coroutineScope, listenersDispatcher), SyncStreamJava {

    init {
        val events = syncStream.events
        // Each message is converted before the listener sees it, so listeners get JSON text rather
        // than a JsonObject.
        handlers[events.onMessagePublished] = { listener ->
            events.onMessagePublished.onEach { listener.onMessagePublished(this, it.toMessageJava()) }
        }
        handlers[events.onRemoved] = { listener -> events.onRemoved.onEach { listener.onRemoved(this) } }
        handlers[events.onSubscriptionStateChanged] = { listener ->
            events.onSubscriptionStateChanged.onEach { listener.onSubscriptionStateChanged(this, it.toSubscriptionStateJava()) }
        }
    }

    override val sid get() = syncStream.sid

    override val uniqueName get() = syncStream.uniqueName

    override fun close() {
        removeAllListeners()
        syncStream.close()
    }
}

/**
 * Keeps the sid and turns the data into JSON text with toString.
 */
internal fun SyncStream.Message.toMessageJava() = SyncStreamJava.Message(sid, data.toString())

/*
 * Wraps a SyncList for Java callers by registering one handler for each of the list's five event
 * flows. Each handler maps a listener to a flow that calls that listener with this wrapper and
 * with converted items.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenableImpl
import com.twilio.sync.client.java.utils.toSubscriptionStateJava
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.entities.SyncList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

class SyncListJavaImpl(
    coroutineScope: CoroutineScope,
    listenersDispatcher: CoroutineDispatcher,
    list: SyncList,
) : ListenableImpl<SyncListJava.Listener>(coroutineScope, listenersDispatcher), SyncListJava {

    val syncList = list

    init {
        val events = syncList.events
        handlers[events.onItemAdded] = { listener ->
            events.onItemAdded.onEach { listener.onItemAdded(this, it.toSyncListJavaItem()) }
        }
        // A bound invoke reference fills the same slot as the lambdas, so it must take a
        // SyncListJava.Listener and return a Flow.
        handlers[events.onItemUpdated] = SyncListJavaImplUpdatedListeners(events.onItemUpdated, this)::invoke
        handlers[events.onItemRemoved] = SyncListJavaImplRemovedListeners(events.onItemRemoved, this)::invoke
        handlers[events.onRemoved] = { listener -> events.onRemoved.onEach { listener.onRemoved(this) } }
        handlers[events.onSubscriptionStateChanged] = { listener ->
            events.onSubscriptionStateChanged.onEach { listener.onSubscriptionStateChanged(this, it.toSubscriptionStateJava()) }
        }
    }

    override val sid get() = syncList.sid

    override val uniqueName get() = syncList.uniqueName

    /**
     * Listener collectors are cancelled before the list is closed, so none of them keeps
     * collecting the list's flows.
     */
    override fun close() {
        removeAllListeners()
        syncList.close()
    }
}

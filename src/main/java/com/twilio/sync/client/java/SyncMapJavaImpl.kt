/*
 * Wraps a SyncMap for Java callers by filling the handlers table with one entry for each map event
 * flow. When a listener is added, ListenableImpl collects each handler's flow for that listener on
 * the listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenableImpl
import com.twilio.sync.client.java.utils.toSubscriptionStateJava
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.entities.SyncMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

class SyncMapJavaImpl(
    coroutineScope: CoroutineScope,
    listenersDispatcher: CoroutineDispatcher,
    map: SyncMap,
) : ListenableImpl<SyncMapJava.Listener>(coroutineScope, listenersDispatcher), SyncMapJava {

    val syncMap = map

    init {
        val events = syncMap.events
        handlers[events.onItemAdded] = { listener ->
            events.onItemAdded.onEach { listener.onItemAdded(this, it.toSyncMapJavaItem()) }
        }
        // The two item flows are given as objects rather than lambdas; to fit handlers, each must
        // be a function from a listener to a Flow.
        handlers[events.onItemUpdated] = ItemUpdatedListenerFlow(events.onItemUpdated, this)
        handlers[events.onItemRemoved] = ItemRemovedListenerFlow(events.onItemRemoved, this)
        handlers[events.onRemoved] = { listener -> events.onRemoved.onEach { listener.onRemoved(this) } }
        handlers[events.onSubscriptionStateChanged] = { listener ->
            events.onSubscriptionStateChanged.onEach { listener.onSubscriptionStateChanged(this, it.toSubscriptionStateJava()) }
        }
    }

    override val sid get() = syncMap.sid

    override val uniqueName get() = syncMap.uniqueName

    /**
     * Listeners are dropped first, so no collector is left running once the map is closed.
     */
    override fun close() {
        removeAllListeners()
        syncMap.close()
    }
}

/*
 * Wraps a SyncClient for Java callers. Its connection-state and error flows go into the inherited
 * handlers map, keyed by flow, and each entry turns a listener into a flow that calls that
 * listener with this wrapper and the emitted value. The four collection wrappers share this
 * object's scope and listener dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.SyncClient
import com.twilio.sync.client.java.utils.ListenableImpl
import com.twilio.sync.utils.ConnectionState
import com.twilio.util.ErrorInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach

internal class SyncClientJavaImpl(
    coroutineScope: CoroutineScope,
    listenersDispatcher: CoroutineDispatcher,
    private val syncClient: SyncClient,
) : ListenableImpl<SyncClientJava.Listener>(coroutineScope, listenersDispatcher),
    SyncClientJava {

    override val documents: DocumentsJavaImpl
    override val lists: ListsJavaImpl
    override val maps: MapsJavaImpl
    override val streams: StreamsJavaImpl

    init {
        val events = syncClient.events

        // Forward client events to every registered listener
        val onConnectionStateChanged: SharedFlow<ConnectionState> = events.onConnectionStateChanged
        // Passing this rather than syncClient means listeners receive the Java-facing client.
        handlers[onConnectionStateChanged] = { listener ->
            onConnectionStateChanged.onEach { state -> listener.onConnectionStateChanged(this, state) }
        }
        val onError: SharedFlow<ErrorInfo> = events.onError
        handlers[onError] = { listener ->
            onError.onEach { errorInfo -> listener.onError(this, errorInfo) }
        }

        // Each wrapper gets the matching SyncClient member.
        documents = DocumentsJavaImpl(coroutineScope, listenersDispatcher, syncClient.documents)
        lists = ListsJavaImpl(coroutineScope, listenersDispatcher, syncClient.lists)
        maps = MapsJavaImpl(coroutineScope, listenersDispatcher, syncClient.maps)
        streams = StreamsJavaImpl(coroutineScope, listenersDispatcher, syncClient.streams)
    }

    override fun shutdown() = syncClient.shutdown()

    /**
     * This is read on each access, so it reflects the wrapped client's current state.
     */
    override val connectionState get() = syncClient.connectionState
}

package com.twilio.sync.client.java

import com.twilio.sync.utils.ConnectionState
import com.twilio.util.ErrorInfo

/**
 * The sync client for Java callers; [SyncClientFactory] creates it.
 */
interface SyncClientJava {

    interface Listener {
        fun onConnectionStateChanged(client: SyncClientJava, state: ConnectionState) {}

        fun onError(client: SyncClientJava, errorInfo: ErrorInfo) {}
    }

    val documents: DocumentsJava

    val lists: ListsJava

    val maps: MapsJava

    val streams: StreamsJava

    val connectionState: ConnectionState

    /** Closes the connection and releases what the client holds. */
    fun shutdown()
}

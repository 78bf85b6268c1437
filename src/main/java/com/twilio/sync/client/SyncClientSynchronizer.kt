/*
 * Wraps a SyncClient so each entity API gets its own synchronizer over the same scope. Connection
 * state and events are read straight from the delegate on each access.
 */
package com.twilio.sync.client

import com.twilio.sync.utils.ConnectionState
import com.twilio.sync.utils.Synchronizer
import com.twilio.util.isClientShutdown
import com.twilio.util.logger

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

class SyncClientSynchronizer(scope: CoroutineScope, client: SyncClient) :
    Synchronizer<SyncClient>(scope, client), SyncClient {
    // Blocks until the delegate is shut down; an already shut down client is only logged
    override fun shutdown(logout: Boolean) {
        try {
            // The JVM CancellationException caught here is the same type that kotlinx coroutines
            // throw on cancellation.
            runBlocking(coroutineScope.coroutineContext) { delegate.shutdown(logout) }
        } catch (e: CancellationException) {
            // Only a cancellation whose cause marks a client shutdown is swallowed; any other
            // cancellation is rethrown.
            if (e.cause.isClientShutdown()) {
                logger.i("Client is already shutdown")
            } else {
                throw e
            }
        }
    }

    override val documents = DocumentsSynchronizer(scope, delegate.documents)

    override val lists = ListsSynchronizer(scope, delegate.lists)

    override val maps = MapsSynchronizer(scope, delegate.maps)

    override val streams = StreamsSynchronizer(scope, delegate.streams)

    /**
     * This is a getter, so each read returns the delegate's current state rather than a copy taken
     * at construction.
     */
    override val connectionState: ConnectionState get() = delegate.connectionState

    override val events: SyncClient.Events get() = delegate.events
}

package com.twilio.sync.client.java.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Base of the Java wrappers that take listeners. Each entry of [handlers] maps an event flow to the
 * flow that calls one listener for each event; every listener added follows all of them, on
 * [listenersDispatcher].
 */
open class ListenableImpl<L : Any>(
    @JvmField internal val coroutineScope: CoroutineScope,
    @JvmField internal val listenersDispatcher: CoroutineDispatcher,
) {
    protected val handlers = mutableMapOf<Flow<*>, (L) -> Flow<*>>()

    private val listeners = mutableMapOf<L, List<Job>>()

    fun addListener(listener: L) {
        // Undispatched, so the listener follows the events from now on, not from when the
        // listeners dispatcher gets to run it.
        val jobs = handlers.values.map { handler ->
            coroutineScope.launch(listenersDispatcher, start = CoroutineStart.UNDISPATCHED) { handler(listener).collect() }
        }
        synchronized(listeners) { listeners.put(listener, jobs) }?.forEach { it.cancel() }
    }

    fun removeListener(listener: L) {
        synchronized(listeners) { listeners.remove(listener) }?.forEach { it.cancel() }
    }

    fun removeAllListeners() {
        synchronized(listeners) { listeners.values.toList().also { listeners.clear() } }.flatten().forEach { it.cancel() }
    }
}

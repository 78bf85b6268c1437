/*
 * Adapts the suspending Streams API to the callbacks of StreamsJava, in the same way the map
 * adapter does: each operation runs as a block of one ListenerNotifier and returns its token.
 * Opened or created streams are wrapped in SyncStreamJavaImpl with the given scope and dispatcher.
 * A published message comes back converted by toMessageJava.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.Streams
import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.entities.SyncStream
import com.twilio.util.json
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

internal class StreamsJavaImpl(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val listenersDispatcher: CoroutineDispatcher,
    val streams: Streams,
) : StreamsJava {
    /**
     * Every operation of this instance shares this notifier, so all callbacks run through the same
     * scope and listeners dispatcher.
     */
    private val notifier = ListenerNotifier(coroutineScope, listenersDispatcher)

    override fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncStreamJava.Listener?,
        output: SuccessListener<SyncStreamJava>,
    ) = notifier(output) { wrap(streams.create(uniqueName, ttlSeconds.seconds), listener) }

    override fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncStreamJava.Listener?,
        output: SuccessListener<SyncStreamJava>,
    ) = notifier(output) { wrap(streams.openOrCreate(uniqueName, ttlSeconds.seconds), listener) }

    override fun openExisting(
        sidOrUniqueName: String,
        listener: SyncStreamJava.Listener?,
        output: SuccessListener<SyncStreamJava>,
    ) = notifier(output) { wrap(streams.openExisting(sidOrUniqueName), listener) }

    override fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>) =
        notifier(callback) { streams.setTtl(sidOrUniqueName, ttlSeconds.seconds) }

    override fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>) =
        notifier(callback) { streams.remove(sidOrUniqueName) }

    /**
     * jsonData is parsed inside the block, so text that is not a JSON object makes the call fail
     * there, before anything is published. The returned message carries its sid, with its data as
     * JSON text.
     */
    override fun publishMessage(
        sidOrUniqueName: String,
        jsonData: String,
        callback: SuccessListener<SyncStreamJava.Message>,
    ) = notifier(callback) {
        streams.publishMessage(sidOrUniqueName, json.decodeFromString(JsonObject.serializer(), jsonData)).toMessageJava()
    }

    /** The Java wrapper of [stream], with [listener] added before anyone gets it. */
    private fun wrap(stream: SyncStream, listener: SyncStreamJava.Listener?): SyncStreamJava =
        SyncStreamJavaImpl(coroutineScope, listenersDispatcher, stream).also { impl -> listener?.let(impl::addListener) }
}

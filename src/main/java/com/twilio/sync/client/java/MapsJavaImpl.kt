/*
 * Adapts the suspending Maps API to the callback style of MapsJava. Each operation hands a block
 * to one shared ListenerNotifier, built from the given scope and listeners dispatcher, and returns
 * the token the notifier gives back. Inside the block, the Java arguments are converted (seconds
 * to Duration, JSON text to JsonObject) and the result is converted back to Java types. Maps that
 * are opened or created are wrapped in SyncMapJavaImpl with the same scope and dispatcher, so
 * their listeners run there too.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.Maps
import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.sync.entities.SyncMap
import com.twilio.sync.utils.QueryOrder
import com.twilio.util.json
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class MapsJavaImpl(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val listenersDispatcher: CoroutineDispatcher,
    val maps: Maps,
) : MapsJava {
    /**
     * One notifier serves the whole instance and is also passed to every iterator from queryItems,
     * so all callbacks go through the same scope and dispatcher.
     */
    private val notifier = ListenerNotifier(coroutineScope, listenersDispatcher)

    /**
     * ttlSeconds.seconds turns the count into a Duration: 60 becomes one minute, and
     * Long.MAX_VALUE, which kotlin.time clamps, becomes Duration.INFINITE.
     */
    override fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncMapJava.Listener?,
        output: SuccessListener<SyncMapJava>,
    ) = notifier(output) { wrap(maps.create(uniqueName, ttlSeconds.seconds), listener) }

    override fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncMapJava.Listener?,
        output: SuccessListener<SyncMapJava>,
    ) = notifier(output) { wrap(maps.openOrCreate(uniqueName, ttlSeconds.seconds), listener) }

    override fun openExisting(
        sidOrUniqueName: String,
        listener: SyncMapJava.Listener?,
        output: SuccessListener<SyncMapJava>,
    ) = notifier(output) { wrap(maps.openExisting(sidOrUniqueName), listener) }

    override fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>) =
        notifier(callback) { maps.remove(sidOrUniqueName) }

    override fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>) =
        notifier(callback) { maps.setTtl(sidOrUniqueName, ttlSeconds.seconds) }

    override fun getMapItem(mapSidOrUniqueName: String, itemKey: String, callback: SuccessListener<SyncMapJava.Item>) =
        notifier(callback) { maps.getMapItem(mapSidOrUniqueName, itemKey).toSyncMapJavaItem() }

    /**
     * The JSON text is parsed inside the block. Text that is not a JSON object, such as "[1]",
     * makes decodeFromString throw there, before maps is called.
     */
    override fun setMapItem(
        mapSidOrUniqueName: String,
        itemKey: String,
        jsonData: String,
        callback: SuccessListener<SyncMapJava.Item>,
    ) = notifier(callback) { maps.setMapItem(mapSidOrUniqueName, itemKey, jsonData.toJsonObject()).toSyncMapJavaItem() }

    override fun setMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<SyncMapJava.Item>,
    ) = notifier(callback) {
        maps.setMapItemWithTtl(mapSidOrUniqueName, itemKey, jsonData.toJsonObject(), ttlSeconds.seconds).toSyncMapJavaItem()
    }

    override fun mutateMapItem(
        mapSidOrUniqueName: String,
        itemKey: String,
        mutator: SyncMutator,
        callback: SuccessListener<SyncMapJava.Item>,
    ) = notifier(callback) {
        // The mutator is wrapped once per call, outside the lambda, so the same wrapped function
        // serves every time maps invokes the lambda.
        val mutate = mutator.wrap()
        maps.mutateMapItem(mapSidOrUniqueName, itemKey) { mutate(it) }.toSyncMapJavaItem()
    }

    override fun mutateMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        ttlSeconds: Long,
        mutator: SyncMutator,
        callback: SuccessListener<SyncMapJava.Item>,
    ) = notifier(callback) {
        val mutate = mutator.wrap()
        maps.mutateMapItemWithTtl(mapSidOrUniqueName, itemKey, ttlSeconds.seconds) { mutate(it) }.toSyncMapJavaItem()
    }

    override fun removeMapItem(mapSidOrUniqueName: String, itemKey: String, callback: SuccessListener<Unit>) =
        notifier(callback) { maps.removeMapItem(mapSidOrUniqueName, itemKey) }

    /**
     * Unlike the other operations, this calls maps.queryItems on the calling thread and returns
     * the iterator at once, with no token.
     */
    override fun queryItems(
        mapSidOrUniqueName: String,
        startKey: String?,
        includeStartKey: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ): SyncIteratorJava<SyncMapJava.Item> = SyncMapIteratorJavaImpl(
        notifier,
        maps.queryItems(mapSidOrUniqueName, startKey, includeStartKey, queryOrder, pageSize, useCache),
    )

    /** The Java wrapper of [map], with [listener] added before anyone gets it. */
    private fun wrap(map: SyncMap, listener: SyncMapJava.Listener?): SyncMapJava =
        SyncMapJavaImpl(coroutineScope, listenersDispatcher, map).also { impl -> listener?.let(impl::addListener) }

    /**
     * Parses with the shared json instance; the text must hold one JSON object, such as {"a":1}.
     */
    private fun String.toJsonObject() = json.decodeFromString(JsonObject.serializer(), this)
}

/*
 * Gives Java callers a callback form of Lists. Every method except queryListItems runs its suspend
 * Lists call through one ListenerNotifier built from the shared scope and listeners dispatcher,
 * together with the SuccessListener passed in. Durations arrive as whole seconds and item data as
 * JSON strings, both converted inside the notifier block. Returned items are turned into
 * SyncListJava.Item, and opened lists are wrapped in a SyncListJavaImpl with the same scope and
 * dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.Lists
import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.sync.entities.SyncList
import com.twilio.sync.utils.QueryOrder
import com.twilio.util.json
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class ListsJavaImpl(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val listenersDispatcher: CoroutineDispatcher,
    val lists: Lists,
) : ListsJava {
    /**
     * Shared by all the callback methods and also handed to the iterator that queryListItems
     * builds.
     */
    private val notifier = ListenerNotifier(coroutineScope, listenersDispatcher)

    /**
     * Each of the three opening calls converts ttlSeconds with .seconds where it takes one, then
     * passes the list returned by Lists straight to wrap along with the listener.
     */
    override fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncListJava.Listener?,
        output: SuccessListener<SyncListJava>,
    ) = notifier(output) { wrap(lists.create(uniqueName, ttlSeconds.seconds), listener) }

    override fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncListJava.Listener?,
        output: SuccessListener<SyncListJava>,
    ) = notifier(output) { wrap(lists.openOrCreate(uniqueName, ttlSeconds.seconds), listener) }

    override fun openExisting(
        sidOrUniqueName: String,
        listener: SyncListJava.Listener?,
        output: SuccessListener<SyncListJava>,
    ) = notifier(output) { wrap(lists.openExisting(sidOrUniqueName), listener) }

    override fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>) =
        notifier(callback) { lists.remove(sidOrUniqueName) }

    override fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>) =
        notifier(callback) { lists.setTtl(sidOrUniqueName, ttlSeconds.seconds) }

    /**
     * Each item-returning call converts the SyncList.Item from Lists with toSyncListJavaItem
     * inside the notifier block, so the callback only ever sees the Java form.
     */
    override fun setListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        jsonData: String,
        callback: SuccessListener<SyncListJava.Item>,
    ) = notifier(callback) { lists.setListItem(listSidOrUniqueName, itemIndex, jsonData.toJsonObject()).toSyncListJavaItem() }

    override fun setListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<SyncListJava.Item>,
    ) = notifier(callback) {
        lists.setListItemWithTtl(listSidOrUniqueName, itemIndex, jsonData.toJsonObject(), ttlSeconds.seconds).toSyncListJavaItem()
    }

    override fun addListItem(listSidOrUniqueName: String, jsonData: String, callback: SuccessListener<SyncListJava.Item>) =
        notifier(callback) { lists.addListItem(listSidOrUniqueName, jsonData.toJsonObject()).toSyncListJavaItem() }

    override fun addListItemWithTtl(
        listSidOrUniqueName: String,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<SyncListJava.Item>,
    ) = notifier(callback) {
        lists.addListItemWithTtl(listSidOrUniqueName, jsonData.toJsonObject(), ttlSeconds.seconds).toSyncListJavaItem()
    }

    override fun removeListItem(listSidOrUniqueName: String, itemIndex: Long, callback: SuccessListener<Unit>) =
        notifier(callback) { lists.removeListItem(listSidOrUniqueName, itemIndex) }

    /**
     * Called without useCache, so the default that Lists declares for that parameter applies.
     */
    override fun getListItem(listSidOrUniqueName: String, itemIndex: Long, callback: SuccessListener<SyncListJava.Item>) =
        notifier(callback) { lists.getListItem(listSidOrUniqueName, itemIndex).toSyncListJavaItem() }

    override fun mutateListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        mutator: SyncMutator,
        callback: SuccessListener<SyncListJava.Item>,
    ) = notifier(callback) {
        // mutator.wrap() adapts the Java SyncMutator to a function once per request. The lambda
        // then reuses that same function whenever Lists invokes the mutator.
        val mutate = mutator.wrap()
        lists.mutateListItem(listSidOrUniqueName, itemIndex) { mutate(it) }.toSyncListJavaItem()
    }

    override fun mutateListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        ttlSeconds: Long,
        mutator: SyncMutator,
        callback: SuccessListener<SyncListJava.Item>,
    ) = notifier(callback) {
        // As in mutateListItem, the mutator is adapted once before the call and reused by the
        // lambda, and ttlSeconds is converted with .seconds.
        val mutate = mutator.wrap()
        lists.mutateListItemWithTtl(listSidOrUniqueName, itemIndex, ttlSeconds.seconds) { mutate(it) }.toSyncListJavaItem()
    }

    /**
     * Not wrapped in a notifier call: the query is built at once, and the notifier is given to
     * SyncListIteratorJavaImpl along with the iterator from Lists.
     */
    override fun queryListItems(
        listSidOrUniqueName: String,
        startIndex: Long?,
        includeStartIndex: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ): SyncIteratorJava<SyncListJava.Item> = SyncListIteratorJavaImpl(
        notifier,
        lists.queryItems(listSidOrUniqueName, startIndex, includeStartIndex, queryOrder, pageSize, useCache),
    )

    /** The Java wrapper of [list], with [listener] added before anyone gets it. */
    private fun wrap(list: SyncList, listener: SyncListJava.Listener?): SyncListJava =
        SyncListJavaImpl(coroutineScope, listenersDispatcher, list).also { impl -> listener?.let(impl::addListener) }

    /**
     * Parses with the shared json instance, and text that is not a JSON object throws. Every
     * caller parses inside its notifier block, so that failure counts as part of the call.
     */
    private fun String.toJsonObject() = json.decodeFromString(JsonObject.serializer(), this)
}

/*
 * Declares the asynchronous list operations offered to Java callers. Each create, open, remove,
 * item and TTL call reports through a SuccessListener and returns a CancellationToken, while
 * queries return a SyncIteratorJava directly. Shorter overloads fill in defaults and delegate down
 * a chain to one abstract overload per operation, so an implementer only has to supply those
 * abstract methods.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.utils.QueryOrder
import kotlin.time.Duration
import kotlin.time.DurationUnit

interface ListsJava {
    /**
     * Uses no unique name, no listener and an unlimited TTL;
     * Duration.INFINITE.toLong(DurationUnit.SECONDS) yields Long.MAX_VALUE, so ttlSeconds is
     * 9223372036854775807.
     */
    fun create(
        output: SuccessListener<SyncListJava>,
    ): CancellationToken = create(
        uniqueName = null,
        ttlSeconds = Duration.INFINITE.toLong(DurationUnit.SECONDS),
        listener = null,
        output = output
    )
    /**
     * The same defaults as the shortest create, but keeps the caller's uniqueName, which may still
     * be null.
     */
    fun create(
        uniqueName: String?,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken = create(
        uniqueName = uniqueName,
        ttlSeconds = Duration.INFINITE.toLong(DurationUnit.SECONDS),
        listener = null,
        output = output)
    /**
     * The caller's ttlSeconds is passed through unchanged, with no range check at this layer.
     */
    fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken = create(
        uniqueName = uniqueName,
        ttlSeconds = ttlSeconds,
        listener = null,
        output = output)

    /**
     * Every create overload ends here, with listener as the only argument any of them defaults to
     * null.
     */
    fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncListJava.Listener?,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken
    /**
     * Unlike create, uniqueName is non-null here; TTL defaults to Long.MAX_VALUE seconds and
     * listener to null.
     */
    fun openOrCreate(
        uniqueName: String,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken = openOrCreate(
        uniqueName = uniqueName,
        ttlSeconds = Duration.INFINITE.toLong(DurationUnit.SECONDS),
        listener = null,
        output = output
    )
    fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken = openOrCreate(
        uniqueName = uniqueName,
        ttlSeconds = ttlSeconds,
        listener = null,
        output = output
    )
    /**
     * The abstract target of both openOrCreate overloads.
     */
    fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncListJava.Listener?,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken
    /**
     * Takes no TTL, so only the listener is defaulted, to null.
     */
    fun openExisting(
        sidOrUniqueName: String,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken = openExisting(
        sidOrUniqueName = sidOrUniqueName,
        listener = null,
        output = output
    )

    fun openExisting(
        sidOrUniqueName: String,
        listener: SyncListJava.Listener?,
        output: SuccessListener<SyncListJava>,
    ): CancellationToken
    /**
     * Completion is reported as Unit through callback, so success carries no value.
     */
    fun remove(
        sidOrUniqueName: String,
        callback: SuccessListener<Unit>,
    ): CancellationToken

    fun setTtl(
        sidOrUniqueName: String,
        ttlSeconds: Long,
        callback: SuccessListener<Unit>,
    ): CancellationToken

    /**
     * Returns the written item to callback; the WithTtl variant differs only by the extra
     * ttlSeconds argument.
     */
    fun setListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        jsonData: String,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    fun setListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    /**
     * Takes no index, unlike setListItem, so the caller does not choose the item's position.
     */
    fun addListItem(
        listSidOrUniqueName: String,
        jsonData: String,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    fun addListItemWithTtl(
        listSidOrUniqueName: String,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    fun removeListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        callback: SuccessListener<Unit>,
    ): CancellationToken

    fun getListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    /**
     * Takes a SyncMutator in place of jsonData and reports the resulting item.
     */
    fun mutateListItem(
        listSidOrUniqueName: String,
        itemIndex: Long,
        mutator: SyncMutator,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    fun mutateListItemWithTtl(
        listSidOrUniqueName: String,
        itemIndex: Long,
        ttlSeconds: Long,
        mutator: SyncMutator,
        callback: SuccessListener<SyncListJava.Item>,
    ): CancellationToken

    /**
     * Starts the default query chain: this overload passes a null startIndex, includeStartIndex
     * true and ascending order to the five-argument overload. That overload adds pageSize 100, and
     * the next adds useCache true.
     */
    fun queryListItems(
        listSidOrUniqueName: String,
    ): SyncIteratorJava<SyncListJava.Item> = queryListItems(
        listSidOrUniqueName = listSidOrUniqueName,
        startIndex = null,
        includeStartIndex = true,
        queryOrder = QueryOrder.Ascending,
    )
    /**
     * Forwards to the three-argument overload with includeStartIndex true, which then adds
     * ascending order.
     */
    fun queryListItems(
        listSidOrUniqueName: String,
        startIndex: Long,
    ): SyncIteratorJava<SyncListJava.Item> = queryListItems(
        listSidOrUniqueName = listSidOrUniqueName,
        startIndex = startIndex,
        includeStartIndex = true
    )
    fun queryListItems(
        listSidOrUniqueName: String,
        startIndex: Long,
        includeStartIndex: Boolean,
    ): SyncIteratorJava<SyncListJava.Item> = queryListItems(
        listSidOrUniqueName = listSidOrUniqueName,
        startIndex = startIndex,
        includeStartIndex = includeStartIndex,
        queryOrder = QueryOrder.Ascending
    )
    /**
     * startIndex becomes nullable from here on, and null is how the no-start overload asks for no
     * starting index.
     */
    fun queryListItems(
        listSidOrUniqueName: String,
        startIndex: Long?,
        includeStartIndex: Boolean,
        queryOrder: QueryOrder,
    ): SyncIteratorJava<SyncListJava.Item> = queryListItems(
        listSidOrUniqueName = listSidOrUniqueName,
        startIndex = startIndex,
        includeStartIndex = includeStartIndex,
        queryOrder = queryOrder,
        pageSize = 100
    )
    fun queryListItems(
        listSidOrUniqueName: String,
        startIndex: Long?,
        includeStartIndex: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
    ): SyncIteratorJava<SyncListJava.Item> = queryListItems(
        listSidOrUniqueName = listSidOrUniqueName,
        startIndex = startIndex,
        includeStartIndex = includeStartIndex,
        queryOrder = queryOrder,
        pageSize = pageSize,
        useCache = true
    )
    /**
     * The single abstract query that every other overload reaches; it returns the iterator
     * synchronously, with no callback or CancellationToken.
     */
    fun queryListItems(
        listSidOrUniqueName: String,
        startIndex: Long?,
        includeStartIndex: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ): SyncIteratorJava<SyncListJava.Item>
}

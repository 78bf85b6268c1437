/*
 * Declares the map operations offered to Java callers: opening or creating a map, removing it or
 * changing its time to live, reading, writing, mutating and removing single items, and walking the
 * items with an iterator. Every method except queryItems pairs a SuccessListener with a returned
 * CancellationToken. queryItems returns a SyncIteratorJava instead, whose hasNext takes the
 * callback. A map is named by sid or unique name, and an item by its map plus its key.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.utils.QueryOrder

/**
 * Java-facing map operations; each call reports its result through a listener and returns a
 * CancellationToken. Time to live is in whole seconds, Long.MAX_VALUE for none.
 */
interface MapsJava {
    /**
     * uniqueName may be null only here; openOrCreate and openExisting need a name or sid to find
     * the map.
     */
    fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncMapJava.Listener?,
        output: SuccessListener<SyncMapJava>,
    ): CancellationToken

    fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncMapJava.Listener?,
        output: SuccessListener<SyncMapJava>,
    ): CancellationToken

    fun openExisting(
        sidOrUniqueName: String,
        listener: SyncMapJava.Listener?,
        output: SuccessListener<SyncMapJava>,
    ): CancellationToken

    fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>): CancellationToken

    /**
     * ttlSeconds counts whole seconds, so 3600 means one hour.
     */
    fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>): CancellationToken

    fun getMapItem(mapSidOrUniqueName: String, itemKey: String, callback: SuccessListener<SyncMapJava.Item>): CancellationToken

    fun setMapItem(
        mapSidOrUniqueName: String,
        itemKey: String,
        jsonData: String,
        callback: SuccessListener<SyncMapJava.Item>,
    ): CancellationToken

    fun setMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<SyncMapJava.Item>,
    ): CancellationToken

    fun mutateMapItem(
        mapSidOrUniqueName: String,
        itemKey: String,
        mutator: SyncMutator,
        callback: SuccessListener<SyncMapJava.Item>,
    ): CancellationToken

    fun mutateMapItemWithTtl(
        mapSidOrUniqueName: String,
        itemKey: String,
        ttlSeconds: Long,
        mutator: SyncMutator,
        callback: SuccessListener<SyncMapJava.Item>,
    ): CancellationToken

    fun removeMapItem(mapSidOrUniqueName: String, itemKey: String, callback: SuccessListener<Unit>): CancellationToken

    /**
     * Returns the iterator at once with no token; results then come through the iterator's hasNext
     * callback.
     */
    fun queryItems(
        mapSidOrUniqueName: String,
        startKey: String?,
        includeStartKey: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
        useCache: Boolean,
    ): SyncIteratorJava<SyncMapJava.Item>
}

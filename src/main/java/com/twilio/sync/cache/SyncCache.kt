/*
 * Keeps a local SQL copy of documents, streams and list or map collections with their items, and
 * answers lookups, writes, deletes and change flows over it. Reads call the generated queries
 * directly. Document and collection metadata writes, and the item walks, run inside database
 * transactions through helper objects, while stream metadata is upserted without one. putInternal
 * is the item write step: it compares event ids so that older data never replaces newer, merges
 * bound flags, and then adjusts the owning collection's cached range and last event id. asFlow
 * turns a one-row query into a Flow that emits again whenever the query's listeners are notified,
 * and createDatabase wires in the column adapters for instants and JSON.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.cache.persistent.SyncDatabase
import com.twilio.sync.cache.persistent.collectionItemDataQueries
import com.twilio.sync.cache.persistent.collectionMetadataQueries
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.MapItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import com.twilio.util.json
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * Local copy of what the client has opened, kept in [database].
 */
internal class SyncCache(val database: SyncDatabase) {

    // ---- documents ----

    fun getDocumentMetadataBySid(sid: String): DocumentCacheMetadata? =
        database.documentMetadataQueries.selectBySid(sid).executeAsOneOrNull()

    /**
     * The sid is tried before the unique name, so when the argument is one document's sid and
     * another document's unique name, the sid match is returned.
     */
    fun getDocumentMetadataBySidOrUniqueName(sidOrUniqueName: String): DocumentCacheMetadata? =
        getDocumentMetadataBySid(sidOrUniqueName)
            ?: database.documentMetadataQueries.selectByUniqueName(sidOrUniqueName).executeAsOneOrNull()

    /** Stores [metadata] unless the cache holds a newer event of the document; returns what is stored. */
    fun put(metadata: DocumentCacheMetadata): DocumentCacheMetadata? =
        database.transactionWithResult { PutDocumentMetadataTransaction(this@SyncCache, metadata).invoke(this) }

    fun deleteDocumentBySidOrUniqueName(sidOrUniqueName: String) =
        database.documentMetadataQueries.deleteBySidOrUniqueName(sidOrUniqueName)

    /** The cached metadata of a document now and after each change of it; null once it is gone. */
    fun documentMetadataFlow(sid: String): Flow<DocumentCacheMetadata?> =
        database.documentMetadataQueries.selectBySid(sid).asFlow()

    // ---- streams ----

    fun getStreamMetadataBySidOrUniqueName(sidOrUniqueName: String): StreamCacheMetadata? =
        database.streamMetadataQueries.selectBySid(sidOrUniqueName).executeAsOneOrNull()
            ?: database.streamMetadataQueries.selectByUniqueName(sidOrUniqueName).executeAsOneOrNull()

    /**
     * Unlike the document and collection puts, no event ids are compared here, and the argument is
     * returned as given rather than read back from the table.
     */
    fun put(metadata: StreamCacheMetadata): StreamCacheMetadata {
        database.streamMetadataQueries.upsert(metadata)
        return metadata
    }

    /**
     * With the stream queries shown, one call can remove two rows when the value is one stream's
     * sid and another stream's unique name.
     */
    fun deleteStreamBySidOrUniqueName(sidOrUniqueName: String) =
        database.streamMetadataQueries.deleteBySidOrUniqueName(sidOrUniqueName)

    /**
     * Matches the sid only, so a unique name never finds the row here; emits null while no row
     * exists.
     */
    fun streamMetadataFlow(sid: String): Flow<StreamCacheMetadata?> =
        database.streamMetadataQueries.selectBySid(sid).asFlow()

    // ---- collections (lists and maps) ----

    fun getCollectionMetadata(collectionType: CollectionType, sidOrUniqueName: String): CollectionMetadata? =
        database.collectionMetadataQueries.selectBySidOrUniqueName(collectionType, sidOrUniqueName).executeAsList()
            .let { found -> found.firstOrNull { it.sid == sidOrUniqueName } ?: found.firstOrNull() }

    /** Stores [metadata] unless the cache holds a newer event of the collection; returns what is stored. */
    fun put(metadata: CollectionMetadata): CollectionMetadata =
        database.transactionWithResult { PutCollectionMetadataTransaction(this@SyncCache, metadata).invoke(this) }

    /**
     * The deletion runs as one transaction body, so its steps commit or roll back together.
     */
    fun deleteCollection(collectionType: CollectionType, sidOrUniqueName: String) =
        database.transaction(body = DeleteCollectionBySidOrUniqueNameLambda(collectionType, sidOrUniqueName))

    /**
     * Also matches the sid only, unlike getCollectionMetadata, which accepts a unique name too.
     */
    fun collectionMetadataFlow(collectionType: CollectionType, sid: String): Flow<CollectionMetadata?> =
        database.collectionMetadataQueries.selectBySid(collectionType, sid).asFlow()

    /**
     * The kind of itemId picks the table: an Index reads list items and a Key reads map items.
     */
    fun getCollectionItemData(collectionSid: String, itemId: CollectionItemId): CollectionItemData? =
        database.collectionItemDataQueries.selectOne(collectionSid, itemId).executeAsOneOrNull()

    /** The cached item after [itemId] (the first one when null), or null when the cache cannot tell. */
    fun getNextCollectionItemData(collectionType: CollectionType, collectionSid: String, itemId: CollectionItemId?) =
        database.transactionWithResult<CollectionItemData?> {
            // Running inside a transaction gives every read the lambda makes one consistent view
            // of the tables.
            GetNextCollectionItemDataLambda(collectionSid, itemId, collectionType)
                .invoke(this as TransactionWithReturn<CollectionItemData>)
        }

    /** The cached item before [itemId] (the last one when null), or null when the cache cannot tell. */
    fun getPrevCollectionItemData(collectionType: CollectionType, collectionSid: String, itemId: CollectionItemId?) =
        database.transactionWithResult<CollectionItemData?> {
            // Wrapped in a transaction the same way as the forward walk, with the lookup done by
            // PrevCollectionItemDataTransaction.
            PrevCollectionItemDataTransaction(itemId, this@SyncCache, collectionType, collectionSid)
                .invoke(this as TransactionWithReturn<CollectionItemData>)
        }

    /** Marks an item removed by the event [eventId]. */
    fun deleteCollectionItem(
        collectionSid: String,
        itemId: CollectionItemId,
        dateUpdated: Instant,
        eventId: Long,
        updateMetadataLastEventId: Boolean,
    ): CacheResult<CollectionItemData> = database.transactionWithResult(
        bodyWithReturn = DeleteCollectionItemLambda(collectionSid, itemId, dateUpdated, eventId, updateMetadataLastEventId)
    )

    /**
     * Stores [item] unless the cache holds a newer event of it; a stored item keeps the bounds it
     * had, except those that the new item no longer has. Runs inside the caller's transaction.
     */
    fun putInternal(item: CollectionItemData, updateMetadataLastEventId: Boolean): CacheResult<CollectionItemData> {
        // The getter builds a new wrapper on each access, so it is read once here and reused.
        val queries = database.collectionItemDataQueries
        val cached = queries.selectOne(item.collectionSid, item.itemId).executeAsOneOrNull()
        // The test is strictly greater, so an equal event id falls through, is written again and
        // is reported as NotModified below. With a cached event of 7, an item of event 5 returns
        // the cached row unchanged.
        if (cached != null && cached.lastEventId > item.lastEventId) {
            return CacheResult.NotModified(cached)
        }
        // Each flag stays true only when both rows have it: a cached isLeftBound of true with a
        // new false gives false, and a cached false with a new true also gives false.
        val stored = if (cached == null) item else item.copy(
            isLeftBound = item.isLeftBound && cached.isLeftBound,
            isRightBound = item.isRightBound && cached.isRightBound,
        )
        // Data-class equality compares every field, so an identical row is not written again.
        if (stored != cached) queries.upsert(stored)
        val metadataQueries = database.collectionMetadataQueries
        // Only a newly cached item that is present can fall outside the known range; a removed
        // item never widens it.
        if (cached == null && !stored.isRemoved) metadataQueries.resetBoundsIfBeyond(stored.collectionSid, stored.itemId)
        // Removing the item that marks the begin or end of the cached range leaves that side
        // unknown.
        if (stored.isRemoved) metadataQueries.resetBoundsIfEqual(stored.collectionSid, stored.itemId)
        if (updateMetadataLastEventId) {
            // The collection type comes from the id's kind: Index means a list and Key means a
            // map.
            val type = if (stored.itemId is CollectionItemId.Index) CollectionType.List else CollectionType.Map
            // Passes the item's event id and date to the collection's metadata row, whose queries,
            // going by their names, keep each value only when it is newer.
            metadataQueries.updateLastEventIdIfNewer(type, stored.collectionSid, stored.lastEventId, stored.dateUpdated)
        }
        // The order of cases matters. An equal event id reports NotModified even when the bound
        // flags changed, removal is checked before addition, and an item that replaces a removed
        // one counts as Added: a cached removed item at event 3 followed by a present item at
        // event 5 gives Added.
        return when {
            cached != null && cached.lastEventId == item.lastEventId -> CacheResult.NotModified(stored)
            stored.isRemoved -> CacheResult.Removed(stored)
            cached == null || cached.isRemoved -> CacheResult.Added(stored)
            else -> CacheResult.Updated(stored)
        }
    }

    /**
     * Emits the current row first, then reads the row again on every notification.
     */
    private fun <T : Any> Query<T>.asFlow(): Flow<T?> = callbackFlow {
        val listener = object : Query.Listener {
            override fun queryResultsChanged() {
                // trySend does not suspend, since the listener is a plain callback; a value that
                // does not fit in the channel buffer is not delivered.
                trySend(executeAsOneOrNull())
            }
        }
        // The listener is registered before the first read, so a change made right after that read
        // still causes an emission.
        addListener(listener)
        send(executeAsOneOrNull())
        // Keeps the flow open until the collector stops, then detaches the listener so the query
        // no longer holds it.
        awaitClose { removeListener(listener) }
    }

    companion object {
        /**
         * Instants are stored as epoch milliseconds, so precision finer than a millisecond is not
         * kept.
         */
        private val instantAdapter = object : ColumnAdapter<Instant, Long> {
            override fun decode(databaseValue: Long) = Instant.fromEpochMilliseconds(databaseValue)
            override fun encode(value: Instant) = value.toEpochMilliseconds()
        }

        /**
         * JSON objects are stored as their text and parsed back with the shared json instance.
         */
        private val jsonAdapter = object : ColumnAdapter<JsonObject, String> {
            override fun decode(databaseValue: String) = json.decodeFromString(JsonObject.serializer(), databaseValue)
            override fun encode(value: JsonObject) = value.toString()
        }

        /**
         * Each table's Adapter takes one adapter for each adapted column; the stream table has
         * only the dateExpires instant that StreamMetadataQueriesImpl decodes.
         */
        fun createDatabase(driver: SqlDriver): SyncDatabase = SyncDatabase(
            driver,
            DocumentCacheMetadata.Adapter(instantAdapter, instantAdapter, instantAdapter, jsonAdapter),
            ListCacheMetadata.Adapter(instantAdapter, instantAdapter, instantAdapter),
            ListItemCacheData.Adapter(instantAdapter, instantAdapter, instantAdapter, jsonAdapter),
            MapCacheMetadata.Adapter(instantAdapter, instantAdapter, instantAdapter),
            MapItemCacheData.Adapter(instantAdapter, instantAdapter, instantAdapter, jsonAdapter),
            StreamCacheMetadata.Adapter(instantAdapter),
        )
    }
}

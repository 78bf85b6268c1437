/*
 * Gives the cache one collection API over the list and map tables. Each method dispatches either
 * on a CollectionType or on the kind of a CollectionItemId to the matching list or map generated
 * queries. While reading, row mappers wrap list indexes as CollectionItemId.Index and map keys as
 * CollectionItemId.Key, and while writing, the upserts unwrap them. The wrappers keep no state
 * beyond the database, and the accessors on SyncDatabase build a new one on every access.
 */
package com.twilio.sync.cache.persistent

import com.squareup.sqldelight.Query
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.MapItemCacheData
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/*
 * Lists and maps are kept in tables of their own; these two views let the cache treat them alike,
 * as collections whose items are identified by a CollectionItemId.
 */

internal val SyncDatabase.collectionMetadataQueries get() = CollectionMetadataQueries(this)

/**
 * The property getter compiles to the JVM name getCollectionMetadataQueries, the same name as this
 * function. The annotation renames the function on the JVM so that both can exist.
 */
@JvmName("collectionMetadataQueriesOf")
internal fun SyncDatabase.getCollectionMetadataQueries() = collectionMetadataQueries

/**
 * Built anew on each access, like the metadata wrapper.
 */
internal val SyncDatabase.collectionItemDataQueries get() = CollectionItemDataQueries(this)

/**
 * Renamed on the JVM for the same clash with the property getter.
 */
@JvmName("collectionItemDataQueriesOf")
internal fun SyncDatabase.getCollectionItemDataQueries() = collectionItemDataQueries

internal class CollectionMetadataQueries(private val database: SyncDatabase) {

    /**
     * Dispatches on the type, so a count never mixes lists and maps.
     */
    fun selectCount(collectionType: CollectionType): Query<Long> = when (collectionType) {
        CollectionType.List -> database.listMetadataQueries.selectCount()
        CollectionType.Map -> database.mapMetadataQueries.selectCount()
    }

    /**
     * The limit is passed unchanged to the list or map cleanup query.
     */
    fun cleanupWithLimit(collectionType: CollectionType, limit: Long) = when (collectionType) {
        CollectionType.List -> database.listMetadataQueries.cleanupWithLimit(limit)
        CollectionType.Map -> database.mapMetadataQueries.cleanupWithLimit(limit)
    }

    fun selectBySid(collectionType: CollectionType, collectionSid: String): Query<CollectionMetadata> =
        when (collectionType) {
            // The method reference serves as the row mapper, so rows come back as
            // CollectionMetadata rather than as table rows.
            CollectionType.List -> database.listMetadataQueries.selectBySid(collectionSid, ::listMetadata)
            CollectionType.Map -> database.mapMetadataQueries.selectBySid(collectionSid, ::mapMetadata)
        }

    /**
     * Can return more than one row when a value is one collection's sid and another collection's
     * unique name; SyncCache.getCollectionMetadata then prefers the sid match.
     */
    fun selectBySidOrUniqueName(collectionType: CollectionType, collectionSidOrUniqueName: String): Query<CollectionMetadata> =
        when (collectionType) {
            CollectionType.List -> database.listMetadataQueries.selectBySidOrUniqueName(collectionSidOrUniqueName, ::listMetadata)
            CollectionType.Map -> database.mapMetadataQueries.selectBySidOrUniqueName(collectionSidOrUniqueName, ::mapMetadata)
        }

    /**
     * The bounds must match the type, Index ids for lists and Key ids for maps, or the cast throws
     * ClassCastException. Null bounds pass the nullable cast and are stored as null.
     */
    fun upsert(metadata: CollectionMetadata) = with(metadata) {
        when (collectionType) {
            CollectionType.List -> database.listMetadataQueries.upsert(
                ListCacheMetadata(
                    sid, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId, isEmpty,
                    (beginId as CollectionItemId.Index?)?.index, (endId as CollectionItemId.Index?)?.index,
                )
            )
            // Columns are passed by position in the generated row's order, and the map row keeps
            // its bound keys as text.
            CollectionType.Map -> database.mapMetadataQueries.upsert(
                MapCacheMetadata(
                    sid, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId, isEmpty,
                    (beginId as CollectionItemId.Key?)?.key, (endId as CollectionItemId.Key?)?.key,
                )
            )
        }
    }

    fun deleteBySid(type: CollectionType, sid: String) = when (type) {
        CollectionType.List -> database.listMetadataQueries.deleteBySid(sid)
        CollectionType.Map -> database.mapMetadataQueries.deleteBySid(sid)
    }

    /**
     * A null is passed through as well; merge in the cache treats a null isEmpty as not known and
     * keeps the cached value.
     */
    fun updateIsEmpty(collectionType: CollectionType, collectionSid: String, isEmpty: Boolean?) = when (collectionType) {
        CollectionType.List -> database.listMetadataQueries.updateIsEmpty(isEmpty, collectionSid)
        CollectionType.Map -> database.mapMetadataQueries.updateIsEmpty(isEmpty, collectionSid)
    }

    /**
     * The id's kind, not a CollectionType, picks the table, so the sid must name a collection of
     * that kind.
     */
    fun updateBeginId(collectionSid: String, beginId: CollectionItemId) = when (beginId) {
        is CollectionItemId.Index -> database.listMetadataQueries.updateBeginIndex(beginId.index, collectionSid)
        is CollectionItemId.Key -> database.mapMetadataQueries.updateBeginKey(beginId.key, collectionSid)
    }

    fun updateEndId(collectionSid: String, endId: CollectionItemId) = when (endId) {
        is CollectionItemId.Index -> database.listMetadataQueries.updateEndIndex(endId.index, collectionSid)
        is CollectionItemId.Key -> database.mapMetadataQueries.updateEndKey(endId.key, collectionSid)
    }

    /**
     * The event id and the date are changed by separate statements, each with its own condition,
     * so one can change without the other.
     */
    fun updateLastEventIdIfNewer(collectionType: CollectionType, collectionSid: String, lastEventId: Long, dateUpdated: Instant) =
        when (collectionType) {
            CollectionType.List -> {
                database.listMetadataQueries.updateLastEventIdIfNewer(lastEventId, collectionSid)
                database.listMetadataQueries.updateDateUpdatedIfLater(dateUpdated, collectionSid)
            }
            CollectionType.Map -> {
                database.mapMetadataQueries.updateLastEventIdIfNewer(lastEventId, collectionSid)
                database.mapMetadataQueries.updateDateUpdatedIfLater(dateUpdated, collectionSid)
            }
        }

    /** The first or last cached item is gone: the cache no longer knows where the collection begins or ends. */
    fun resetBoundsIfEqual(collectionSid: String, itemId: CollectionItemId) = when (itemId) {
        is CollectionItemId.Index -> {
            // Both ends are checked, so removing the only item of a range whose begin and end are
            // both 3 clears both ends.
            database.listMetadataQueries.resetBeginIndexIfEquals(collectionSid, itemId.index)
            database.listMetadataQueries.resetEndIndexIfEquals(collectionSid, itemId.index)
        }
        is CollectionItemId.Key -> {
            database.mapMetadataQueries.resetBeginKeyIfEquals(collectionSid, itemId.key)
            database.mapMetadataQueries.resetEndKeyIfEquals(collectionSid, itemId.key)
        }
    }

    /** An item outside the cached range is added: the range's end on that side is no longer known. */
    fun resetBoundsIfBeyond(collectionSid: String, itemId: CollectionItemId) = when (itemId) {
        is CollectionItemId.Index -> {
            // Example: with a cached range from 2 to 5, an added item 1 lies before the begin, so
            // the begin is cleared, while the end of 5 stays.
            database.listMetadataQueries.resetBeginIndexIfGreater(collectionSid, itemId.index)
            database.listMetadataQueries.resetEndIndexIfLess(collectionSid, itemId.index)
        }
        is CollectionItemId.Key -> {
            database.mapMetadataQueries.resetBeginKeyIfGreater(collectionSid, itemId.key)
            database.mapMetadataQueries.resetEndKeyIfLess(collectionSid, itemId.key)
        }
    }

    /**
     * Parameters follow the list metadata columns in order; null indexes stay null instead of
     * becoming an Index.
     */
    private fun listMetadata(
        sid: String, uniqueName: String?, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?,
        revision: String, lastEventId: Long, isEmpty: Boolean?, beginIndex: Long?, endIndex: Long?,
    ) = CollectionMetadata(
        CollectionType.List, sid, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId, isEmpty,
        beginIndex?.let { CollectionItemId.Index(it) }, endIndex?.let { CollectionItemId.Index(it) },
    )

    /**
     * The map counterpart, which wraps its bound keys as CollectionItemId.Key.
     */
    private fun mapMetadata(
        sid: String, uniqueName: String?, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?,
        revision: String, lastEventId: Long, isEmpty: Boolean?, beginKey: String?, endKey: String?,
    ) = CollectionMetadata(
        CollectionType.Map, sid, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId, isEmpty,
        beginKey?.let { CollectionItemId.Key(it) }, endKey?.let { CollectionItemId.Key(it) },
    )
}

/**
 * Reads and writes of items, dispatched on the kind of item id; only the bulk delete takes a
 * CollectionType, because it has no id.
 */
internal class CollectionItemDataQueries(private val database: SyncDatabase) {

    fun selectOne(collectionSid: String, itemId: CollectionItemId): Query<CollectionItemData> = when (itemId) {
        is CollectionItemId.Index -> database.listItemDataQueries.selectOne(collectionSid, itemId.index, ::listItem)
        is CollectionItemId.Key -> database.mapItemDataQueries.selectOne(collectionSid, itemId.key, ::mapItem)
    }

    /**
     * Returns the item that the list or map query places after itemId in the same collection.
     */
    fun selectNext(collectionSid: String, itemId: CollectionItemId): Query<CollectionItemData> = when (itemId) {
        is CollectionItemId.Index -> database.listItemDataQueries.selectNext(collectionSid, itemId.index, ::listItem)
        is CollectionItemId.Key -> database.mapItemDataQueries.selectNext(collectionSid, itemId.key, ::mapItem)
    }

    fun selectPrev(collectionSid: String, itemId: CollectionItemId): Query<CollectionItemData> = when (itemId) {
        is CollectionItemId.Index -> database.listItemDataQueries.selectPrev(collectionSid, itemId.index, ::listItem)
        is CollectionItemId.Key -> database.mapItemDataQueries.selectPrev(collectionSid, itemId.key, ::mapItem)
    }

    /**
     * Fields go in the generated row's column order, and the item's bound and removed flags are
     * stored along with its data.
     */
    fun upsert(item: CollectionItemData) = with(item) {
        when (itemId) {
            is CollectionItemId.Index -> database.listItemDataQueries.upsert(
                ListItemCacheData(
                    collectionSid, itemId.index, dateCreated, dateUpdated, dateExpires, revision, lastEventId, data,
                    isLeftBound, isRightBound, isRemoved,
                )
            )
            is CollectionItemId.Key -> database.mapItemDataQueries.upsert(
                MapItemCacheData(
                    collectionSid, itemId.key, dateCreated, dateUpdated, dateExpires, revision, lastEventId, data,
                    isLeftBound, isRightBound, isRemoved,
                )
            )
        }
    }

    fun deleteAllByCollectionSid(collectionType: CollectionType, collectionSid: String) = when (collectionType) {
        CollectionType.List -> database.listItemDataQueries.deleteAllByListSid(collectionSid)
        CollectionType.Map -> database.mapItemDataQueries.deleteAllByMapSid(collectionSid)
    }

    /**
     * Row mapper for list items: the list sid becomes collectionSid and the Long index becomes
     * CollectionItemId.Index.
     */
    private fun listItem(
        listSid: String, itemIndex: Long, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?,
        revision: String, lastEventId: Long, itemData: JsonObject, isLeftBound: Boolean, isRightBound: Boolean,
        isRemoved: Boolean,
    ) = CollectionItemData(
        listSid, CollectionItemId.Index(itemIndex), dateCreated, dateUpdated, dateExpires, revision, lastEventId,
        itemData, isLeftBound, isRightBound, isRemoved,
    )

    /**
     * Does the same for map items, wrapping the key as CollectionItemId.Key.
     */
    private fun mapItem(
        mapSid: String, key: String, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?,
        revision: String, lastEventId: Long, itemData: JsonObject, isLeftBound: Boolean, isRightBound: Boolean,
        isRemoved: Boolean,
    ) = CollectionItemData(
        mapSid, CollectionItemId.Key(key), dateCreated, dateUpdated, dateExpires, revision, lastEventId,
        itemData, isLeftBound, isRightBound, isRemoved,
    )
}

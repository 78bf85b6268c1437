/*
 * Declares the item-level operations on cached map items: three lookups by map sid and key, an
 * upsert of a whole MapItemCacheData row and a delete scoped to one map sid. Each lookup returns a
 * SQLDelight Query, so nothing runs until the caller executes it. Extending Transacter lets
 * callers group several of these calls in one transaction block.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

public interface MapItemDataQueries : Transacter {
    /**
     * Returns rows as MapItemCacheData; the overload below lets the caller build its own type from
     * the same columns instead.
     */
    public fun selectOne(
        mapSid: String,
        key: String,
    ): Query<MapItemCacheData>

    /**
     * The mapper's parameters follow the MapItemCacheData constructor order, so ::MapItemCacheData
     * fits as a mapper. The T : Any bound means the mapper cannot return null.
     */
    public fun <T : Any> selectOne(
        mapSid: String,
        key: String,
        mapper: (
            mapSid: String,
            key: String,
            dateCreated: Instant,
            dateUpdated: Instant,
            dateExpires: Instant?,
            revision: String,
            lastEventId: Long,
            itemData: JsonObject,
            isLeftBound: Boolean,
            isRightBound: Boolean,
            isRemoved: Boolean,
        ) -> T,
    ): Query<T>

    /**
     * Takes the same mapSid and key pair as selectOne and also returns a Query, so the caller
     * picks executeAsOne, executeAsOneOrNull or executeAsList.
     */
    public fun selectNext(
        mapSid: String,
        key: String,
    ): Query<MapItemCacheData>

    public fun <T : Any> selectNext(
        mapSid: String,
        key: String,
        mapper: (
            mapSid: String,
            key: String,
            dateCreated: Instant,
            dateUpdated: Instant,
            dateExpires: Instant?,
            revision: String,
            lastEventId: Long,
            itemData: JsonObject,
            isLeftBound: Boolean,
            isRightBound: Boolean,
            isRemoved: Boolean,
        ) -> T,
    ): Query<T>

    public fun selectPrev(
        mapSid: String,
        key: String,
    ): Query<MapItemCacheData>

    public fun <T : Any> selectPrev(
        mapSid: String,
        key: String,
        mapper: (
            mapSid: String,
            key: String,
            dateCreated: Instant,
            dateUpdated: Instant,
            dateExpires: Instant?,
            revision: String,
            lastEventId: Long,
            itemData: JsonObject,
            isLeftBound: Boolean,
            isRightBound: Boolean,
            isRemoved: Boolean,
        ) -> T,
    ): Query<T>

    /**
     * Takes a complete row, so every column, including the three flags, is supplied on each call.
     */
    public fun upsert(mapItemCacheData: MapItemCacheData)

    /**
     * Needs only the map sid; no item key is given.
     */
    public fun deleteAllByMapSid(mapSid: String)
}

/*
 * Declares the metadata operations for cached maps: lookups by sid, unique name or either one, a
 * row count, upsert, delete, a limit-based cleanup, single-column updates and conditional resets
 * of the begin and end keys. Lookups return SQLDelight Query objects that run only when executed.
 * Extending Transacter lets callers wrap an upsert plus the key updates in one transaction so they
 * apply together.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant

/**
 * Each mapper overload takes columns in the MapCacheMetadata constructor order, so
 * ::MapCacheMetadata fits as the mapper.
 */
public interface MapMetadataQueries : Transacter {
    public fun selectBySid(sid: String): Query<MapCacheMetadata>

    public fun <T : Any> selectBySid(
        sid: String,
        mapper: (
            sid: String,
            uniqueName: String?,
            dateCreated: Instant,
            dateUpdated: Instant,
            dateExpires: Instant?,
            revision: String,
            lastEventId: Long,
            isEmpty: Boolean?,
            beginKey: String?,
            endKey: String?,
        ) -> T,
    ): Query<T>

    /**
     * The parameter is nullable because the uniqueName column is nullable in MapCacheMetadata.
     */
    public fun selectByUniqueName(uniqueName: String?): Query<MapCacheMetadata>

    public fun <T : Any> selectByUniqueName(
        uniqueName: String?,
        mapper: (
            sid: String,
            uniqueName: String?,
            dateCreated: Instant,
            dateUpdated: Instant,
            dateExpires: Instant?,
            revision: String,
            lastEventId: Long,
            isEmpty: Boolean?,
            beginKey: String?,
            endKey: String?,
        ) -> T,
    ): Query<T>

    /**
     * A single String is matched against the sid or the unique name, so the caller need not know
     * which of the two it holds.
     */
    public fun selectBySidOrUniqueName(sidOrUniqueName: String): Query<MapCacheMetadata>

    public fun <T : Any> selectBySidOrUniqueName(
        sidOrUniqueName: String,
        mapper: (
            sid: String,
            uniqueName: String?,
            dateCreated: Instant,
            dateUpdated: Instant,
            dateExpires: Instant?,
            revision: String,
            lastEventId: Long,
            isEmpty: Boolean?,
            beginKey: String?,
            endKey: String?,
        ) -> T,
    ): Query<T>

    /**
     * Returns a Query of Long, so executeAsOne yields a single count value.
     */
    public fun selectCount(): Query<Long>

    public fun upsert(mapCacheMetadata: MapCacheMetadata)

    public fun deleteBySid(sid: String)

    /**
     * The limit is a Long, the same type selectCount returns, so a count can be passed back in
     * directly.
     */
    public fun cleanupWithLimit(limit: Long)

    /**
     * Each update takes the new value first and the sid second.
     */
    public fun updateDateUpdatedIfLater(dateUpdated: Instant, sid: String)

    public fun updateLastEventIdIfNewer(lastEventId: Long, sid: String)

    public fun updateIsEmpty(isEmpty: Boolean?, sid: String)

    public fun updateBeginKey(beginKey: String?, sid: String)

    public fun updateEndKey(endKey: String?, sid: String)

    /**
     * These resets take the sid first and a nullable item key second, the reverse of the update
     * methods above, so arguments must be passed in this order.
     */
    public fun resetBeginKeyIfEquals(sid: String, itemKey: String?)

    public fun resetEndKeyIfEquals(sid: String, itemKey: String?)

    public fun resetBeginKeyIfGreater(sid: String, itemKey: String?)

    public fun resetEndKeyIfLess(sid: String, itemKey: String?)
}

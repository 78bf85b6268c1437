/*
 * Declares the queries on cached stream metadata: a row count, lookups by sid or unique name, an
 * upsert, deletes, and a cleanup that takes a Long value; Transacter lets callers run several of
 * them in one transaction.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant

interface StreamMetadataQueries : Transacter {
    fun selectCount(): Query<Long>

    /**
     * The mapper receives the row's three columns and may build any non-null type T.
     */
    fun <T : Any> selectBySid(sid: String, mapper: (sid: String, uniqueName: String?, dateExpires: Instant?) -> T): Query<T>

    fun selectBySid(sid: String): Query<StreamCacheMetadata>

    fun <T : Any> selectByUniqueName(uniqueName: String, mapper: (sid: String, uniqueName: String?, dateExpires: Instant?) -> T): Query<T>

    fun selectByUniqueName(uniqueName: String): Query<StreamCacheMetadata>

    fun upsert(streamCacheMetadata: StreamCacheMetadata)

    fun deleteBySid(sid: String)

    fun deleteBySidOrUniqueName(sidOrUniqueName: String)

    fun cleanupWithLimit(value: Long)
}

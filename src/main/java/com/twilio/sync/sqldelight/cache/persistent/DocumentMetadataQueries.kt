/*
 * Declares the SQLDelight queries for cached document metadata: lookups by sid or unique name, a
 * row count, upsert and deletes. It extends Transacter, so callers can group several of these
 * calls in one transaction.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

interface DocumentMetadataQueries : Transacter {
  fun selectBySid(sid: String): Query<DocumentCacheMetadata>

  /**
   * The mapper gets the columns in DocumentCacheMetadata's constructor order, so callers can build
   * their own type instead of the data class.
   */
  public fun <T : Any> selectBySid(sid: String, mapper: (String, String?, Instant, Instant,
      Instant?, String, Long, JsonObject) -> T): Query<T>

  fun selectByUniqueName(uniqueName: String?): Query<DocumentCacheMetadata>

  public fun <T : Any> selectByUniqueName(uniqueName: String?, mapper: (String, String?,
      Instant, Instant, Instant?, String, Long, JsonObject) -> T): Query<T>

  fun selectCount(): Query<Long>

  fun upsert(documentCacheMetadata: DocumentCacheMetadata)

  fun deleteBySid(sid: String)

  fun deleteBySidOrUniqueName(sidOrUniqueName: String)

  fun cleanupWithLimit(value: Long)
}

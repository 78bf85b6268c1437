/*
 * Declares the queries over cached list metadata. They cover upsert and delete by sid, a row
 * count, and lookups by sid, by unique name, or by a string matched against either. The other
 * updates each change one column of the row named by sid, several of them only under the condition
 * their name states. Reads take a caller mapper over the ten columns or return ListCacheMetadata.
 * Transacter lets these calls be grouped in one transaction.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant

public interface ListMetadataQueries : Transacter {
  public fun upsert(listCacheMetadata: ListCacheMetadata)

  public fun deleteBySid(sid: String)

  public fun selectCount(): Query<Long>

  /**
   * The new value comes first and sid last, an order the plain updates below share.
   */
  public fun updateLastEventIdIfNewer(lastEventId: Long, sid: String)

  public fun updateDateUpdatedIfLater(dateUpdated: Instant, sid: String)

  /**
   * isEmpty is nullable, so the flag can be written back to null as well as true or false.
   */
  public fun updateIsEmpty(isEmpty: Boolean?, sid: String)

  /**
   * The ten mapper parameters match the ListCacheMetadata constructor in order and type, so
   * ::ListCacheMetadata can serve as the mapper.
   */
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
      beginIndex: Long?,
      endIndex: Long?
    ) -> T
  ): Query<T>

  public fun selectBySid(sid: String): Query<ListCacheMetadata>

  public fun updateEndIndex(endIndex: Long?, sid: String)

  public fun updateBeginIndex(beginIndex: Long?, sid: String)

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
      beginIndex: Long?,
      endIndex: Long?
    ) -> T
  ): Query<T>

  public fun selectBySidOrUniqueName(sidOrUniqueName: String): Query<ListCacheMetadata>

  /**
   * uniqueName is typed nullable here, matching the nullable column, so callers may pass null.
   */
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
      beginIndex: Long?,
      endIndex: Long?
    ) -> T
  ): Query<T>

  public fun selectByUniqueName(uniqueName: String?): Query<ListCacheMetadata>

  /**
   * Unlike the plain updates, sid comes first here, and the compared itemIndex may be null.
   */
  public fun resetEndIndexIfEquals(sid: String, itemIndex: Long?)

  public fun resetEndIndexIfLess(sid: String, itemIndex: Long?)

  public fun resetBeginIndexIfEquals(sid: String, itemIndex: Long?)

  public fun resetBeginIndexIfGreater(sid: String, itemIndex: Long?)

  public fun cleanupWithLimit(limit: Long)
}

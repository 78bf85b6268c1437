/*
 * Declares the queries on cached list items: upsert one row, delete all rows of a list sid, and
 * three reads by list sid and item index (selectOne, selectNext, selectPrev). Each read has two
 * forms. One passes the eleven columns to a caller mapper that builds any non-null T. The other
 * returns ListItemCacheData. Because the interface extends Transacter, callers can run several of
 * these calls inside one transaction.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

public interface ListItemDataQueries : Transacter {
  public fun upsert(listItemCacheData: ListItemCacheData)

  public fun deleteAllByListSid(listSid: String)

  /**
   * The mapper's parameters follow the ListItemCacheData constructor order and types, so
   * ::ListItemCacheData fits it directly. T is bounded by Any, so the mapper cannot return null.
   */
  public fun <T : Any> selectOne(
    listSid: String,
    itemIndex: Long,
    mapper: (
      listSid: String,
      itemIndex: Long,
      dateCreated: Instant,
      dateUpdated: Instant,
      dateExpires: Instant?,
      revision: String,
      lastEventId: Long,
      itemData: JsonObject,
      isLeftBound: Boolean,
      isRightBound: Boolean,
      isRemoved: Boolean
    ) -> T
  ): Query<T>

  /**
   * Returns a Query that runs only when it is executed, so a missing row shows up there, for
   * example as null from executeAsOneOrNull, rather than at this call.
   */
  public fun selectOne(listSid: String, itemIndex: Long): Query<ListItemCacheData>

  /**
   * The mapper has the same shape as in selectOne; itemIndex is the position passed in for
   * comparison.
   */
  public fun <T : Any> selectNext(
    listSid: String,
    itemIndex: Long,
    mapper: (
      listSid: String,
      itemIndex: Long,
      dateCreated: Instant,
      dateUpdated: Instant,
      dateExpires: Instant?,
      revision: String,
      lastEventId: Long,
      itemData: JsonObject,
      isLeftBound: Boolean,
      isRightBound: Boolean,
      isRemoved: Boolean
    ) -> T
  ): Query<T>

  public fun selectNext(listSid: String, itemIndex: Long): Query<ListItemCacheData>

  /**
   * Its parameters mirror selectNext; only the query behind it differs.
   */
  public fun <T : Any> selectPrev(
    listSid: String,
    itemIndex: Long,
    mapper: (
      listSid: String,
      itemIndex: Long,
      dateCreated: Instant,
      dateUpdated: Instant,
      dateExpires: Instant?,
      revision: String,
      lastEventId: Long,
      itemData: JsonObject,
      isLeftBound: Boolean,
      isRightBound: Boolean,
      isRemoved: Boolean
    ) -> T
  ): Query<T>

  public fun selectPrev(listSid: String, itemIndex: Long): Query<ListItemCacheData>
}

/*
 * Reads and writes cached map items in the mapItemCacheData table: a lookup of one item by map and
 * key, the neighbouring item with the next higher or lower key, an insert-or-replace and a delete
 * of all items of a map. Each read returns a Query whose mapper turns a cursor row into a
 * caller-chosen type, while the table's adapters convert Instant values to Long and JsonObject
 * values to String. Live queries sit in three listener lists, and every write notifies all three
 * so that observers re-run their SQL.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.MapItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.MapItemDataQueries
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * Extends TransacterImpl to get notifyQueries, and uses database for the column adapters and for
 * the listener lists passed to each notification.
 */
internal class MapItemDataQueriesImpl(
  internal val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MapItemDataQueries {
  /**
   * Filled by the Query base class with live SelectOneQuery instances; the copy-on-write list lets
   * notification iterate while listeners are added or removed.
   */
  internal val selectOne: MutableList<Query<*>> = copyOnWriteList()

  internal val selectNext: MutableList<Query<*>> = copyOnWriteList()

  internal val selectPrev: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 10, so they must follow the table's column order, which is
   * the same order upsert binds. Each `!!` throws if a column holds NULL; only column 4
   * (dateExpires) may be NULL. A flag is true only when it is exactly 1, so a stored 2 reads as
   * false.
   */
  override fun <T : Any> selectOne(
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
      isRemoved: Boolean
    ) -> T
  ): Query<T> =
      SelectOneQuery(mapSid, key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.mapItemCacheDataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.mapItemCacheDataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.mapItemCacheDataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.mapItemCacheDataAdapter.itemDataAdapter.decode(cursor.getString(7)!!),
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Default mapper that packs the eleven columns into MapItemCacheData; the trailing underscores
   * keep the lambda parameters apart from the method parameters.
   */
  override fun selectOne(mapSid: String, key: String): Query<MapItemCacheData> = selectOne(mapSid,
      key) { mapSid_, key_, dateCreated, dateUpdated, dateExpires, revision, lastEventId, itemData,
      isLeftBound, isRightBound, isRemoved ->
    MapItemCacheData(
      mapSid_,
      key_,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      lastEventId,
      itemData,
      isLeftBound,
      isRightBound,
      isRemoved
    )
  }

  /**
   * Yields the row of the same map with the smallest key above the given one, or no row at the top
   * end.
   */
  override fun <T : Any> selectNext(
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
      isRemoved: Boolean
    ) -> T
  ): Query<T> = SelectNextQuery(mapSid, key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.mapItemCacheDataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.mapItemCacheDataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.mapItemCacheDataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.mapItemCacheDataAdapter.itemDataAdapter.decode(cursor.getString(7)!!),
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L
    )
  }

  override fun selectNext(mapSid: String, key: String): Query<MapItemCacheData> =
      selectNext(mapSid, key) { mapSid_, key_, dateCreated, dateUpdated, dateExpires, revision,
      lastEventId, itemData, isLeftBound, isRightBound, isRemoved ->
    MapItemCacheData(
      mapSid_,
      key_,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      lastEventId,
      itemData,
      isLeftBound,
      isRightBound,
      isRemoved
    )
  }

  /**
   * Yields the row of the same map with the largest key below the given one, or no row at the
   * bottom end.
   */
  override fun <T : Any> selectPrev(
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
      isRemoved: Boolean
    ) -> T
  ): Query<T> = SelectPrevQuery(mapSid, key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.mapItemCacheDataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.mapItemCacheDataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.mapItemCacheDataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.mapItemCacheDataAdapter.itemDataAdapter.decode(cursor.getString(7)!!),
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L
    )
  }

  override fun selectPrev(mapSid: String, key: String): Query<MapItemCacheData> =
      selectPrev(mapSid, key) { mapSid_, key_, dateCreated, dateUpdated, dateExpires, revision,
      lastEventId, itemData, isLeftBound, isRightBound, isRemoved ->
    MapItemCacheData(
      mapSid_,
      key_,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      lastEventId,
      itemData,
      isLeftBound,
      isRightBound,
      isRemoved
    )
  }

  override fun upsert(mapItemCacheData: MapItemCacheData) {
    // INSERT OR REPLACE overwrites any existing row that conflicts on a unique constraint instead
    // of failing, so repeated saves of an item update it.
    driver.execute(433073832, """
        |INSERT OR REPLACE INTO mapItemCacheData VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
          bindString(1, mapItemCacheData.mapSid)
          bindString(2, mapItemCacheData.key)
          bindLong(3,
              database.mapItemCacheDataAdapter.dateCreatedAdapter.encode(mapItemCacheData.dateCreated))
          bindLong(4,
              database.mapItemCacheDataAdapter.dateUpdatedAdapter.encode(mapItemCacheData.dateUpdated))
          // A null dateExpires binds SQL NULL, which the readers turn back into null.
          bindLong(5,
              mapItemCacheData.dateExpires?.let { database.mapItemCacheDataAdapter.dateExpiresAdapter.encode(it) })
          bindString(6, mapItemCacheData.revision)
          bindLong(7, mapItemCacheData.lastEventId)
          bindString(8, database.mapItemCacheDataAdapter.itemDataAdapter.encode(mapItemCacheData.itemData))
          // Flags are stored as 1 or 0, which matches the `== 1L` checks in the readers.
          bindLong(9, if (mapItemCacheData.isLeftBound) 1L else 0L)
          bindLong(10, if (mapItemCacheData.isRightBound) 1L else 0L)
          bindLong(11, if (mapItemCacheData.isRemoved) 1L else 0L)
        }
    // All three lists are notified because one written row can change a direct lookup and also the
    // next or previous neighbour of other keys.
    notifyQueries(433073832, { database.mapItemDataQueries.selectOne + database.mapItemDataQueries.selectNext + database.mapItemDataQueries.selectPrev })
  }

  override fun deleteAllByMapSid(mapSid: String) {
    // Removes every item of the map and does nothing if it has none.
    driver.execute(1078495238, """DELETE FROM mapItemCacheData WHERE mapSid = ?""", 1) {
          bindString(1, mapSid)
        }
    notifyQueries(1078495238, { database.mapItemDataQueries.selectOne + database.mapItemDataQueries.selectNext + database.mapItemDataQueries.selectPrev })
  }

  /**
   * The bound mapSid and key are kept, so each re-run after a notification repeats the same
   * lookup.
   */
  private inner class SelectOneQuery<out T : Any>(
    val mapSid: String,
    val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectOne, mapper) {
    /**
     * The query runs anew on every execution, so results reflect the latest writes.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-686695503, """
    |SELECT * FROM mapItemCacheData WHERE mapSid = ? AND key = ?
    """.trimMargin(), 2) {
      bindString(1, mapSid)
      bindString(2, key)
    }

    /**
     * Label used when the query is printed, for example in logs.
     */
    override fun toString(): String = "MapItemData.sq:selectOne"
  }

  private inner class SelectNextQuery<out T : Any>(
    val mapSid: String,
    val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectNext, mapper) {
    /**
     * Keys are compared as text. For keys "a", "b" and "c", the next key after "a" is "b", and
     * after "c" no row comes back.
     */
    override fun execute(): SqlCursor = driver.executeQuery(187238152, """
    |SELECT * FROM mapItemCacheData WHERE mapSid = ? AND key > ? ORDER BY key ASC LIMIT 1
    """.trimMargin(), 2) {
      bindString(1, mapSid)
      bindString(2, key)
    }

    override fun toString(): String = "MapItemData.sq:selectNext"
  }

  private inner class SelectPrevQuery<out T : Any>(
    val mapSid: String,
    val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectPrev, mapper) {
    /**
     * Mirrors selectNext with `<` and descending order. For keys "a", "b" and "c", the previous
     * key before "c" is "b", and before "a" no row comes back.
     */
    override fun execute(): SqlCursor = driver.executeQuery(187309640, """
    |SELECT * FROM mapItemCacheData WHERE mapSid = ? AND key < ? ORDER BY key DESC LIMIT 1
    """.trimMargin(), 2) {
      bindString(1, mapSid)
      bindString(2, key)
    }

    override fun toString(): String = "MapItemData.sq:selectPrev"
  }
}

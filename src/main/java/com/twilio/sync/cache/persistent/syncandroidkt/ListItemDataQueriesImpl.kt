/*
 * Keeps cached list items in the listItemCacheData table through a SqlDriver. It offers three
 * reads (an exact item, the nearest item after an index, the nearest item before one) and two
 * writes (upsert and delete-by-list). Each read returns a Query built from an inner class that
 * runs its SQL on execute and belongs to one of three listener lists. Each write runs its
 * statement and then calls notifyQueries over all three lists, so listeners on any of these
 * queries learn that the data changed. Values pass through the adapters on
 * database.listItemCacheDataAdapter, and booleans are stored as 1 or 0.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.ListItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.ListItemDataQueries
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * Uses the shared database for column adapters and for reaching the listener lists during
 * notification. It uses the driver for statements and transactions.
 */
internal class ListItemDataQueriesImpl(
  private val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ListItemDataQueries {
  /**
   * Holds the Query objects made by selectOne so that writes can notify them. A copy-on-write list
   * lets listeners be added or removed while a notification is iterating over it.
   */
  internal val selectOne: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Same role for selectNext queries.
   */
  internal val selectNext: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Same role for selectPrev queries.
   */
  internal val selectPrev: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads the row by column position 0 to 10, so SELECT * must return the table's columns in that
   * order. Every column except 4 is asserted non-null. dateExpires is decoded only when present. A
   * flag is true only when the stored value is exactly 1, so a stored 2 reads as false.
   */
  public override fun <T : Any> selectOne(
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
  ): Query<T> = SelectOneQuery(listSid, itemIndex) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      database.listItemCacheDataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.listItemCacheDataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.listItemCacheDataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.listItemCacheDataAdapter.itemDataAdapter.decode(cursor.getString(7)!!),
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Maps the row into ListItemCacheData in the same field order. The underscore names avoid
   * shadowing this method's own parameters.
   */
  public override fun selectOne(listSid: String, itemIndex: Long): Query<ListItemCacheData> =
      selectOne(listSid, itemIndex) { listSid_, itemIndex_, dateCreated, dateUpdated, dateExpires,
      revision, lastEventId, itemData, isLeftBound, isRightBound, isRemoved ->
    ListItemCacheData(
      listSid_,
      itemIndex_,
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
   * Returns the item with the smallest index greater than itemIndex in the same list. For example,
   * with indices 2, 5 and 9, itemIndex 5 gives 9 and itemIndex 9 gives no row.
   */
  public override fun <T : Any> selectNext(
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
  ): Query<T> = SelectNextQuery(listSid, itemIndex) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      database.listItemCacheDataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.listItemCacheDataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.listItemCacheDataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.listItemCacheDataAdapter.itemDataAdapter.decode(cursor.getString(7)!!),
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Typed overload of selectNext that builds ListItemCacheData.
   */
  public override fun selectNext(listSid: String, itemIndex: Long):
      Query<ListItemCacheData> = selectNext(listSid, itemIndex) { listSid_, itemIndex_, dateCreated,
      dateUpdated, dateExpires, revision, lastEventId, itemData, isLeftBound, isRightBound,
      isRemoved ->
    ListItemCacheData(
      listSid_,
      itemIndex_,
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
   * Returns the item with the largest index below itemIndex. With indices 2, 5 and 9, itemIndex 5
   * gives 2 and itemIndex 2 gives no row.
   */
  public override fun <T : Any> selectPrev(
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
  ): Query<T> = SelectPrevQuery(listSid, itemIndex) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      database.listItemCacheDataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.listItemCacheDataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.listItemCacheDataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.listItemCacheDataAdapter.itemDataAdapter.decode(cursor.getString(7)!!),
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Typed overload of selectPrev that builds ListItemCacheData.
   */
  public override fun selectPrev(listSid: String, itemIndex: Long):
      Query<ListItemCacheData> = selectPrev(listSid, itemIndex) { listSid_, itemIndex_, dateCreated,
      dateUpdated, dateExpires, revision, lastEventId, itemData, isLeftBound, isRightBound,
      isRemoved ->
    ListItemCacheData(
      listSid_,
      itemIndex_,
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
   * Values bind by position, in the same column order the readers decode. A row that clashes with
   * an existing row on a unique constraint replaces that row instead of failing.
   */
  public override fun upsert(listItemCacheData: ListItemCacheData) {
    driver.execute(-1_185_173_434, """INSERT OR REPLACE INTO listItemCacheData VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 11) {
          bindString(1, listItemCacheData.listSid)
          bindLong(2, listItemCacheData.itemIndex)
          bindLong(3,
              database.listItemCacheDataAdapter.dateCreatedAdapter.encode(listItemCacheData.dateCreated))
          bindLong(4,
              database.listItemCacheDataAdapter.dateUpdatedAdapter.encode(listItemCacheData.dateUpdated))
          // A null expiry binds SQL NULL, which the readers turn back into null.
          bindLong(5,
              listItemCacheData.dateExpires?.let{ database.listItemCacheDataAdapter.dateExpiresAdapter.encode(it) })
          bindString(6, listItemCacheData.revision)
          bindLong(7, listItemCacheData.lastEventId)
          bindString(8,
              database.listItemCacheDataAdapter.itemDataAdapter.encode(listItemCacheData.itemData))
          // Flags are written as 1 or 0, matching the readers' check for 1L.
          bindLong(9, if (listItemCacheData.isLeftBound) 1L else 0L)
          bindLong(10, if (listItemCacheData.isRightBound) 1L else 0L)
          bindLong(11, if (listItemCacheData.isRemoved) 1L else 0L)
        }
    // An insert or replacement can change the result of any of the three reads, so all three lists
    // are notified. The identifier matches the one used by execute.
    notifyQueries(-1_185_173_434, {database.listItemDataQueries.selectNext +
        database.listItemDataQueries.selectPrev + database.listItemDataQueries.selectOne})
  }

  /**
   * Removes every cached item of one list. If the list has no rows, nothing is deleted, but
   * listeners are still notified.
   */
  public override fun deleteAllByListSid(listSid: String) {
    driver.execute(-2_081_293_254, """DELETE FROM listItemCacheData WHERE listSid = ?""", 1) {
          bindString(1, listSid)
        }
    notifyQueries(-2_081_293_254, {database.listItemDataQueries.selectNext +
        database.listItemDataQueries.selectPrev + database.listItemDataQueries.selectOne})
  }

  /**
   * Keeps its bind values so that each execute, including re-runs after a notification, queries
   * the same key. Passing selectOne to Query places this query in that listener list.
   */
  private inner class SelectOneQuery<out T : Any>(
    public val listSid: String,
    public val itemIndex: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectOne, mapper) {
    /**
     * Bind indexes start at 1. The query matches at most the rows with this exact listSid and
     * itemIndex.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1_116_900_691, """SELECT * FROM listItemCacheData WHERE listSid = ? AND itemIndex = ?""", 2) {
          bindString(1, listSid)
          bindLong(2, itemIndex)
        }

    public override fun toString(): String = "ListItemData.sq:selectOne"
  }

  private inner class SelectNextQuery<out T : Any>(
    public val listSid: String,
    public val itemIndex: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectNext, mapper) {
    /**
     * The strict comparison excludes the item at itemIndex itself. Ascending order with LIMIT 1
     * keeps only the nearest following item.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(264_145_318, """SELECT * FROM listItemCacheData WHERE listSid = ? AND itemIndex > ? ORDER BY itemIndex ASC LIMIT 1""", 2) {
          bindString(1, listSid)
          bindLong(2, itemIndex)
        }

    public override fun toString(): String = "ListItemData.sq:selectNext"
  }

  private inner class SelectPrevQuery<out T : Any>(
    public val listSid: String,
    public val itemIndex: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectPrev, mapper) {
    /**
     * Descending order with LIMIT 1 keeps only the nearest preceding item, and the strict
     * comparison excludes itemIndex itself.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(264_216_806, """SELECT * FROM listItemCacheData WHERE listSid = ? AND itemIndex < ? ORDER BY itemIndex DESC LIMIT 1""", 2) {
          bindString(1, listSid)
          bindLong(2, itemIndex)
        }

    public override fun toString(): String = "ListItemData.sq:selectPrev"
  }
}

/*
 * Stores and reads per-list cache metadata (sid, unique name, timestamps, revision, last event id,
 * emptiness flag and cached index range) in the listCacheMetadata table through a SQLDelight
 * SqlDriver. Reads return Query objects that hold a cursor-to-value mapper. Each Query registers
 * itself in one of four listener lists so it can be re-run. Every write runs its SQL and then
 * calls notifyQueries with those lists, so live queries refresh after each change.
 * cleanupWithLimit also removes rows from listItemCacheData and notifies the item queries.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListMetadataQueries
import kotlinx.datetime.Instant

/**
 * Instant values are turned into longs and back through the adapters on database. The cleanup
 * method reaches the item query lists through database as well.
 */
internal class ListMetadataQueriesImpl(
  internal val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ListMetadataQueries {
  /**
   * Holds the selectCount queries that currently have listeners. A Query adds itself here when a
   * listener attaches, and notifyQueries walks this list to tell them to re-run.
   */
  internal val selectCount: MutableList<Query<*>> = copyOnWriteList()

  internal val selectBySid: MutableList<Query<*>> = copyOnWriteList()

  internal val selectByUniqueName: MutableList<Query<*>> = copyOnWriteList()

  internal val selectBySidOrUniqueName: MutableList<Query<*>> = copyOnWriteList()

  /**
   * COUNT(*) always yields exactly one non-null row, even on an empty table where the value is 0,
   * so the non-null assertion on column 0 holds.
   */
  public override fun selectCount(): Query<Long> = Query(-988205910, selectCount, driver, "ListMetadata.sq", "selectCount", "SELECT COUNT(*) FROM listCacheMetadata") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns are read by position because the query is SELECT *, so indices 0 to 9 must follow the
   * table's column order. A NULL in a column asserted with !! throws. Times are stored as longs
   * and decoded back to Instant; dateExpires stays null when its column is NULL. isEmpty reads 1
   * as true, any other number as false and NULL as null.
   */
  public override fun <T : Any> selectBySid(sid: String, mapper: (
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
  ) -> T): Query<T> = SelectBySidQuery(sid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.listCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.listCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.listCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  /**
   * The lambda parameter is named sid_ so it does not shadow the sid argument; each row is wrapped
   * as-is into ListCacheMetadata.
   */
  public override fun selectBySid(sid: String): Query<ListCacheMetadata> = selectBySid(sid) {
    sid_, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId, isEmpty,
    beginIndex, endIndex ->
    ListCacheMetadata(
      sid_,
      uniqueName,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      lastEventId,
      isEmpty,
      beginIndex,
      endIndex
    )
  }

  /**
   * uniqueName may be null; SelectByUniqueNameQuery switches to IS so that a null key still
   * matches rows.
   */
  public override fun <T : Any> selectByUniqueName(uniqueName: String?, mapper: (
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
  ) -> T): Query<T> = SelectByUniqueNameQuery(uniqueName) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.listCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.listCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.listCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  public override fun selectByUniqueName(uniqueName: String?): Query<ListCacheMetadata> =
      selectByUniqueName(uniqueName) { sid, uniqueName_, dateCreated, dateUpdated, dateExpires,
      revision, lastEventId, isEmpty, beginIndex, endIndex ->
    ListCacheMetadata(
      sid,
      uniqueName_,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      lastEventId,
      isEmpty,
      beginIndex,
      endIndex
    )
  }

  /**
   * One string is compared against both sid and uniqueName. The result can hold two rows when one
   * list's sid equals another list's unique name.
   */
  public override fun <T : Any> selectBySidOrUniqueName(sidOrUniqueName: String, mapper: (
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
  ) -> T): Query<T> = SelectBySidOrUniqueNameQuery(sidOrUniqueName) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.listCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.listCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.listCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  public override fun selectBySidOrUniqueName(sidOrUniqueName: String):
      Query<ListCacheMetadata> = selectBySidOrUniqueName(sidOrUniqueName) { sid, uniqueName,
      dateCreated, dateUpdated, dateExpires, revision, lastEventId, isEmpty, beginIndex, endIndex ->
    ListCacheMetadata(
      sid,
      uniqueName,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      lastEventId,
      isEmpty,
      beginIndex,
      endIndex
    )
  }

  /**
   * INSERT OR REPLACE takes ten positional values, so the binding order below must match the
   * table's column order. A row that conflicts on a unique constraint is replaced instead of
   * making the insert fail.
   */
  public override fun upsert(listCacheMetadata: ListCacheMetadata) {
    driver.execute(1319858072, """
        |INSERT OR REPLACE INTO listCacheMetadata VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          bindString(1, listCacheMetadata.sid)
          bindString(2, listCacheMetadata.uniqueName)
          bindLong(3, database.listCacheMetadataAdapter.dateCreatedAdapter.encode(listCacheMetadata.dateCreated))
          bindLong(4, database.listCacheMetadataAdapter.dateUpdatedAdapter.encode(listCacheMetadata.dateUpdated))
          bindLong(5, listCacheMetadata.dateExpires?.let { database.listCacheMetadataAdapter.dateExpiresAdapter.encode(it) })
          bindString(6, listCacheMetadata.revision)
          bindLong(7, listCacheMetadata.lastEventId)
          // isEmpty is stored as 1 for true, 0 for false and NULL when unknown. The select mappers
          // reverse this with it == 1L.
          bindLong(8, when (listCacheMetadata.isEmpty) {
            null -> null
            true -> 1L
            else -> 0L
          })
          bindLong(9, listCacheMetadata.beginIndex)
          bindLong(10, listCacheMetadata.endIndex)
        }
    notifyQueries(1319858072, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Clears beginIndex only when it lies past itemIndex. With stored 10 and itemIndex 7 it becomes
   * NULL; with stored 5 it is unchanged. A null itemIndex makes the comparison NULL in SQL, so no
   * row changes.
   */
  public override fun resetBeginIndexIfGreater(sid: String, itemIndex: Long?) {
    driver.execute(4405454, """
        |UPDATE listCacheMetadata SET beginIndex = NULL WHERE sid = ? AND beginIndex > ?
        """.trimMargin(), 2) {
          bindString(1, sid)
          bindLong(2, itemIndex)
        }
    notifyQueries(4405454, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Mirror of resetBeginIndexIfGreater for the upper end. With stored endIndex 3 and itemIndex 7
   * it becomes NULL; with stored 9 it is unchanged. A null itemIndex changes nothing.
   */
  public override fun resetEndIndexIfLess(sid: String, itemIndex: Long?) {
    driver.execute(-447503533, """
        |UPDATE listCacheMetadata SET endIndex = NULL WHERE sid = ? AND endIndex < ?
        """.trimMargin(), 2) {
          bindString(1, sid)
          bindLong(2, itemIndex)
        }
    notifyQueries(-447503533, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * With a value, only an equal beginIndex is cleared: stored 4 with itemIndex 4 becomes NULL.
   * With null the clause becomes IS NULL, which only matches a beginIndex that is already NULL.
   * The notification id stays fixed even though the SQL text varies.
   */
  public override fun resetBeginIndexIfEquals(sid: String, itemIndex: Long?) {
    // A NULL index can only be matched with IS, so the statement has no fixed identifier
    driver.execute(null, """
        |UPDATE listCacheMetadata SET beginIndex = NULL WHERE sid = ? AND beginIndex ${if (itemIndex
        == null) "IS" else "="} ?
        """.trimMargin(), 2) {
          bindString(1, sid)
          bindLong(2, itemIndex)
        }
    notifyQueries(219531371, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Same rule as resetBeginIndexIfEquals, applied to endIndex. With stored 8 and itemIndex 8 it
   * becomes NULL; with itemIndex 9 it is unchanged.
   */
  public override fun resetEndIndexIfEquals(sid: String, itemIndex: Long?) {
    driver.execute(null, """
        |UPDATE listCacheMetadata SET endIndex = NULL WHERE sid = ? AND endIndex ${if (itemIndex ==
        null) "IS" else "="} ?
        """.trimMargin(), 2) {
          bindString(1, sid)
          bindLong(2, itemIndex)
        }
    notifyQueries(-743441671, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Moves lastEventId forward only. With stored 5 and new 7 it becomes 7; a new value of 3 or 5
   * leaves it at 5. The same value is bound as the new column value and as the lower bound in the
   * WHERE clause. Nothing happens if no row has this sid.
   */
  public override fun updateLastEventIdIfNewer(lastEventId: Long, sid: String) {
    driver.execute(-425926877, """
        |UPDATE listCacheMetadata SET lastEventId = ? WHERE sid = ? AND lastEventId < ?
        """.trimMargin(), 3) {
          bindLong(1, lastEventId)
          bindString(2, sid)
          bindLong(3, lastEventId)
        }
    notifyQueries(-425926877, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  public override fun updateDateUpdatedIfLater(dateUpdated: Instant, sid: String) {
    driver.execute(-2036448172, """
        |UPDATE listCacheMetadata SET dateUpdated = ? WHERE sid = ? AND dateUpdated < ?
        """.trimMargin(), 3) {
          // The value is encoded once and bound to both placeholders, so the stored value and the
          // comparison use the same long. The row changes only when its stored long is smaller
          // than this one.
          val encoded = database.listCacheMetadataAdapter.dateUpdatedAdapter.encode(dateUpdated)
          bindLong(1, encoded)
          bindString(2, sid)
          bindLong(3, encoded)
        }
    notifyQueries(-2036448172, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Overwrites unconditionally, unlike the IfNewer and IfLater updates. A null isEmpty stores
   * NULL, and true and false use the same 1 and 0 encoding as upsert.
   */
  public override fun updateIsEmpty(isEmpty: Boolean?, sid: String) {
    driver.execute(-1597301071, """
        |UPDATE listCacheMetadata SET isEmpty = ? WHERE sid = ?
        """.trimMargin(), 2) {
          bindLong(1, when (isEmpty) {
            null -> null
            true -> 1L
            else -> 0L
          })
          bindString(2, sid)
        }
    notifyQueries(-1597301071, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Sets beginIndex whatever its current value. Passing null leaves the lower bound unset, the
   * same state the reset methods produce.
   */
  public override fun updateBeginIndex(beginIndex: Long?, sid: String) {
    driver.execute(-569616773, """
        |UPDATE listCacheMetadata SET beginIndex = ? WHERE sid = ?
        """.trimMargin(), 2) {
          bindLong(1, beginIndex)
          bindString(2, sid)
        }
    notifyQueries(-569616773, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Sets endIndex unconditionally; null clears it, as resetEndIndexIfLess and
   * resetEndIndexIfEquals do.
   */
  public override fun updateEndIndex(endIndex: Long?, sid: String) {
    driver.execute(58630665, """
        |UPDATE listCacheMetadata SET endIndex = ? WHERE sid = ?
        """.trimMargin(), 2) {
          bindLong(1, endIndex)
          bindString(2, sid)
        }
    notifyQueries(58630665, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * This statement deletes only the metadata row; it does not touch listItemCacheData rows with
   * this listSid.
   */
  public override fun deleteBySid(sid: String) {
    driver.execute(1968825667, """
        |DELETE FROM listCacheMetadata WHERE sid = ?
        """.trimMargin(), 1) {
          bindString(1, sid)
        }
    notifyQueries(1968825667, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Evicts the limit lists with the lowest rowids. Items go first because their subquery reads
   * sids from listCacheMetadata; deleting metadata first would leave that subquery nothing to
   * find. Both statements select by the same ORDER BY rowid LIMIT, so with no write in between
   * they pick the same lists. With limit 2, the two lowest-rowid lists and all their items are
   * removed. A limit of 0 deletes nothing.
   */
  public override fun cleanupWithLimit(limit: Long) {
    driver.execute(-1572309845, """
        |DELETE FROM listItemCacheData WHERE listSid IN (
        |      SELECT sid FROM listCacheMetadata ORDER BY rowid LIMIT ?
        |    )
        """.trimMargin(), 1) {
          bindLong(1, limit)
        }
    driver.execute(-1572309844, """
        |DELETE FROM listCacheMetadata WHERE rowid IN (
        |      SELECT rowid FROM listCacheMetadata ORDER BY rowid LIMIT ?
        |    )
        """.trimMargin(), 1) {
          bindLong(1, limit)
        }
    // Item queries are notified as well, because the first statement removed listItemCacheData
    // rows.
    notifyQueries(1902272378, {database.listMetadataQueries.selectByUniqueName +
        database.listMetadataQueries.selectBySid + database.listMetadataQueries.selectCount +
        database.listItemDataQueries.selectNext + database.listItemDataQueries.selectPrev +
        database.listItemDataQueries.selectOne +
        database.listMetadataQueries.selectBySidOrUniqueName})
  }

  /**
   * Each execute re-runs the select with the sid captured at construction. Passing selectBySid to
   * Query ties this query to the listener list that the write methods notify.
   */
  internal inner class SelectBySidQuery<out T : Any>(
    val sid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySid, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-988864366, """
        |SELECT * FROM listCacheMetadata WHERE sid = ?
        """.trimMargin(), 1) {
      bindString(1, sid)
    }

    public override fun toString(): String = "ListMetadata.sq:selectBySid"
  }

  internal inner class SelectByUniqueNameQuery<out T : Any>(
    val uniqueName: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByUniqueName, mapper) {
    /**
     * A null uniqueName turns the clause into IS NULL, so every list without a unique name
     * matches, while = NULL would match none. Because the SQL text varies, no fixed identifier is
     * passed.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT * FROM listCacheMetadata WHERE uniqueName ${if (uniqueName == null) "IS" else "="} ?
        """.trimMargin(), 1) {
          bindString(1, uniqueName)
        }

    public override fun toString(): String = "ListMetadata.sq:selectByUniqueName"
  }

  internal inner class SelectBySidOrUniqueNameQuery<out T : Any>(
    val sidOrUniqueName: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySidOrUniqueName, mapper) {
    /**
     * The same argument is bound to both placeholders, so a row matches on either column.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1340308977, """
        |SELECT * FROM listCacheMetadata WHERE sid = ? OR uniqueName = ?
        """.trimMargin(), 2) {
          bindString(1, sidOrUniqueName)
          bindString(2, sidOrUniqueName)
        }

    public override fun toString(): String = "ListMetadata.sq:selectBySidOrUniqueName"
  }
}

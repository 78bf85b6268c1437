/*
 * Runs the SQL for the stream metadata table: typed selects by sid and by unique name, a count, an
 * upsert, deletes and a size-limited cleanup. Each select family keeps a copy-on-write list of its
 * live Query objects. Every write runs through the driver and then calls notifyQueries on all
 * three lists, which makes registered listeners, such as those behind SyncCache's flows, read
 * again. Dates are converted to Longs and back through the database's dateExpires adapter.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.StreamMetadataQueries
import kotlinx.datetime.Instant

/**
 * Queries of the streamCacheMetadata table, in the same form as DocumentMetadataQueriesImpl.
 */
internal class StreamMetadataQueriesImpl(
  internal val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), StreamMetadataQueries {
  /**
   * Holds the live selectCount queries that notifyQueries walks; the copy-on-write list lets
   * listeners come and go while a notification runs.
   */
  internal val selectCount: MutableList<Query<*>> = copyOnWriteList()

  internal val selectBySid: MutableList<Query<*>> = copyOnWriteList()

  internal val selectByUniqueName: MutableList<Query<*>> = copyOnWriteList()

  /**
   * COUNT(*) always yields a value, so the non-null assertion holds.
   */
  override fun selectCount(): Query<Long> = Query(-1219538427, selectCount, driver,
      "StreamMetadata.sq", "selectCount", "SELECT COUNT(*) FROM streamCacheMetadata") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns are read by position from SELECT *: sid, then uniqueName, then dateExpires. A NULL
   * date stays null instead of being decoded.
   */
  override fun <T : Any> selectBySid(sid: String, mapper: (
    sid: String,
    uniqueName: String?,
    dateExpires: Instant?
  ) -> T): Query<T> = SelectBySidQuery(sid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)?.let { database.streamCacheMetadataAdapter.dateExpiresAdapter.decode(it) }
    )
  }

  /**
   * Convenience overload that builds a StreamCacheMetadata from the three columns.
   */
  override fun selectBySid(sid: String): Query<StreamCacheMetadata> = selectBySid(sid) { sid_, uniqueName, dateExpires ->
    StreamCacheMetadata(sid_, uniqueName, dateExpires)
  }

  override fun <T : Any> selectByUniqueName(uniqueName: String, mapper: (
    sid: String,
    uniqueName: String?,
    dateExpires: Instant?
  ) -> T): Query<T> = SelectByUniqueNameQuery(uniqueName) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)?.let { database.streamCacheMetadataAdapter.dateExpiresAdapter.decode(it) }
    )
  }

  override fun selectByUniqueName(uniqueName: String): Query<StreamCacheMetadata> =
      selectByUniqueName(uniqueName) { sid, uniqueName_, dateExpires ->
    StreamCacheMetadata(sid, uniqueName_, dateExpires)
  }

  /**
   * INSERT OR REPLACE deletes any row that conflicts on a unique column and inserts a new one. A
   * replaced stream then gets a new rowid and counts as the newest for cleanupWithLimit.
   */
  override fun upsert(streamCacheMetadata: StreamCacheMetadata) {
    driver.execute(-1364447233, """
        |INSERT OR REPLACE INTO streamCacheMetadata VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, streamCacheMetadata.sid)
          bindString(2, streamCacheMetadata.uniqueName)
          // A null dateExpires is bound as NULL.
          bindLong(3, streamCacheMetadata.dateExpires?.let {
              database.streamCacheMetadataAdapter.dateExpiresAdapter.encode(it) })
        }
    // Every write notifies all three query lists, whether or not their results changed.
    notifyQueries(-1364447233) { database.streamMetadataQueries.selectByUniqueName +
        database.streamMetadataQueries.selectBySid + database.streamMetadataQueries.selectCount }
  }

  override fun deleteBySid(sid: String) {
    driver.execute(-1408011190, """DELETE FROM streamCacheMetadata WHERE sid = ?""", 1) {
      bindString(1, sid)
    }
    notifyQueries(-1408011190) { database.streamMetadataQueries.selectByUniqueName +
        database.streamMetadataQueries.selectBySid + database.streamMetadataQueries.selectCount }
  }

  override fun deleteBySidOrUniqueName(sidOrUniqueName: String) {
    // The same value is bound to both placeholders, so one call may delete two different rows.
    driver.execute(1717458957, """DELETE FROM streamCacheMetadata WHERE sid = ? OR uniqueName = ?""", 2) {
      bindString(1, sidOrUniqueName)
      bindString(2, sidOrUniqueName)
    }
    notifyQueries(1717458957) { database.streamMetadataQueries.selectByUniqueName +
        database.streamMetadataQueries.selectBySid + database.streamMetadataQueries.selectCount }
  }

  override fun cleanupWithLimit(value: Long) {
    // Deletes the value rows with the lowest rowid, which are the oldest inserted, so value is how
    // many rows go, not how many stay. With 10 rows and a value of 3, 7 remain.
    driver.execute(-1263823911, """
        |DELETE FROM streamCacheMetadata WHERE rowid IN (
        |  SELECT rowid FROM streamCacheMetadata ORDER BY rowid LIMIT ?
        |)
        """.trimMargin(), 1) {
          bindLong(1, value)
        }
    notifyQueries(-1263823911) { database.streamMetadataQueries.selectByUniqueName +
        database.streamMetadataQueries.selectBySid + database.streamMetadataQueries.selectCount }
  }

  /**
   * An inner class so that execute can use the driver; passing selectBySid registers each instance
   * in that list for notification.
   */
  private inner class SelectBySidQuery<out T : Any>(
    val sid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySid, mapper) {
    /**
     * The SQL runs anew on every execution, so each read driven by a notification sees the current
     * row.
     */
    override fun execute(): SqlCursor =
        driver.executeQuery(-1264012170, """SELECT * FROM streamCacheMetadata WHERE sid = ?""", 1) {
          bindString(1, sid)
        }

    override fun toString(): String = "StreamMetadata.sq:selectBySid"
  }

  private inner class SelectByUniqueNameQuery<out T : Any>(
    val uniqueName: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByUniqueName, mapper) {
    override fun execute(): SqlCursor =
        driver.executeQuery(1457271380, """SELECT * FROM streamCacheMetadata WHERE uniqueName = ?""", 1) {
          bindString(1, uniqueName)
        }

    override fun toString(): String = "StreamMetadata.sq:selectByUniqueName"
  }
}

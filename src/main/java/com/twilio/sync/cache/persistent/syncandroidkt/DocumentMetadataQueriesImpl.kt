/*
 * Keeps a SQL table of per-document cache metadata, with a row key, an optional unique name,
 * timestamps, a revision, a numeric column and JSON data. Reads return Query objects. The generic
 * overloads decode each row through the database's column adapters and pass the values to a caller
 * mapper, and the plain overloads build DocumentCacheMetadata from those values. Every write runs
 * its statement and then notifies all three query lists. Any observed Query then re-runs and sees
 * the change.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.DocumentMetadataQueries
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

internal class DocumentMetadataQueriesImpl(
  internal val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DocumentMetadataQueries {
  /**
   * Live count queries. Writes pass this list to notifyQueries so that listeners on these queries
   * are told the table changed.
   */
  internal val selectCount: MutableList<Query<*>> = copyOnWriteList()

  internal val selectBySid: MutableList<Query<*>> = copyOnWriteList()

  internal val selectByUniqueName: MutableList<Query<*>> = copyOnWriteList()

  /**
   * COUNT(*) always returns one non-null row, so the non-null assertion on column 0 holds even for
   * an empty table (result 0).
   */
  public override fun selectCount(): Query<Long> = Query(1336436365, selectCount, driver,
      "DocumentMetadata.sq", "selectCount", "SELECT COUNT(*) FROM documentCacheMetadata") { cursor
      ->
    cursor.getLong(0)!!
  }

  /**
   * Columns are read by position 0 to 7, so this relies on SELECT * returning the table's column
   * order, the same order upsert binds. Only positions 1 (uniqueName) and 4 (dateExpires) may be
   * null. A null in any other column makes the non-null assertion throw.
   */
  public override fun <T : Any> selectBySid(sid: String, mapper: (
    sid: String,
    uniqueName: String?,
    dateCreated: Instant,
    dateUpdated: Instant,
    dateExpires: Instant?,
    revision: String,
    version: Long,
    documentData: JsonObject
  ) -> T): Query<T> = SelectBySidQuery(sid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.documentCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.documentCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.documentCacheMetadataAdapter.dateExpiresAdapter.decode(it)
          },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.documentCacheMetadataAdapter.documentDataAdapter.decode(cursor.getString(7)!!)
    )
  }

  /**
   * The lambda parameter is named sid_ so that it does not shadow the method's sid argument.
   */
  public override fun selectBySid(sid: String): Query<DocumentCacheMetadata> = selectBySid(sid) {
      sid_, uniqueName, dateCreated, dateUpdated, dateExpires, revision, version, documentData ->
    DocumentCacheMetadata(
      sid_,
      uniqueName,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      version,
      documentData
    )
  }

  /**
   * Uses the same positional decoding as the sid lookup. Only the WHERE clause differs, and it is
   * chosen in SelectByUniqueNameQuery.
   */
  public override fun <T : Any> selectByUniqueName(uniqueName: String?, mapper: (
    sid: String,
    uniqueName: String?,
    dateCreated: Instant,
    dateUpdated: Instant,
    dateExpires: Instant?,
    revision: String,
    version: Long,
    documentData: JsonObject
  ) -> T): Query<T> = SelectByUniqueNameQuery(uniqueName) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.documentCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.documentCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.documentCacheMetadataAdapter.dateExpiresAdapter.decode(it)
          },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      database.documentCacheMetadataAdapter.documentDataAdapter.decode(cursor.getString(7)!!)
    )
  }

  public override fun selectByUniqueName(uniqueName: String?): Query<DocumentCacheMetadata> =
      selectByUniqueName(uniqueName) { sid, uniqueName_, dateCreated, dateUpdated, dateExpires,
      revision, version, documentData ->
    DocumentCacheMetadata(
      sid,
      uniqueName_,
      dateCreated,
      dateUpdated,
      dateExpires,
      revision,
      version,
      documentData
    )
  }

  /**
   * A row that conflicts on a unique or primary key is deleted and the new one inserted, so
   * calling this twice with the same key leaves one row.
   */
  public override fun upsert(documentCacheMetadata: DocumentCacheMetadata) {
    driver.execute(-287157291, """
        |INSERT OR REPLACE INTO documentCacheMetadata VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(1, documentCacheMetadata.sid)
          bindString(2, documentCacheMetadata.uniqueName)
          bindLong(3,
              database.documentCacheMetadataAdapter.dateCreatedAdapter.encode(documentCacheMetadata.dateCreated))
          bindLong(4,
              database.documentCacheMetadataAdapter.dateUpdatedAdapter.encode(documentCacheMetadata.dateUpdated))
          // A null expiry is bound as SQL NULL rather than encoded, matching the nullable read of
          // column 4.
          bindLong(5, documentCacheMetadata.dateExpires?.let {
              database.documentCacheMetadataAdapter.dateExpiresAdapter.encode(it) })
          bindString(6, documentCacheMetadata.revision)
          // Column 7 is filled from lastEventId and is read back by the selects as their seventh
          // value.
          bindLong(7, documentCacheMetadata.lastEventId)
          bindString(8,
              database.documentCacheMetadataAdapter.documentDataAdapter.encode(documentCacheMetadata.documentData))
        }
    // All three lists are notified, because a single upsert can change a count, a sid match and a
    // unique-name match at once.
    notifyQueries(-287157291) { database.documentMetadataQueries.selectByUniqueName +
        database.documentMetadataQueries.selectBySid + database.documentMetadataQueries.selectCount
        }
  }

  public override fun deleteBySid(sid: String) {
    driver.execute(-1499354,
        """DELETE FROM documentCacheMetadata WHERE sid = ?""", 1) {
          bindString(1, sid)
        }
    notifyQueries(-1499354) { database.documentMetadataQueries.selectByUniqueName +
        database.documentMetadataQueries.selectBySid + database.documentMetadataQueries.selectCount
        }
  }

  /**
   * One string is tested against both columns. For example, "abc" removes the row whose sid is
   * "abc" and also any row whose uniqueName is "abc", so up to two rows can go.
   */
  public override fun deleteBySidOrUniqueName(sidOrUniqueName: String) {
    driver.execute(-244302203,
        """DELETE FROM documentCacheMetadata WHERE sid = ? OR uniqueName = ?""", 2) {
          bindString(1, sidOrUniqueName)
          bindString(2, sidOrUniqueName)
        }
    notifyQueries(-244302203) { database.documentMetadataQueries.selectByUniqueName +
        database.documentMetadataQueries.selectBySid + database.documentMetadataQueries.selectCount
        }
  }

  /**
   * Deletes the rows with the smallest rowids, up to value of them. For example, with rowids 1 to
   * 10 and value 3, rows 1, 2 and 3 go. In SQLite a negative LIMIT means no limit, so every row is
   * deleted.
   */
  public override fun cleanupWithLimit(value: Long) {
    driver.execute(-271918217, """
        |DELETE FROM documentCacheMetadata WHERE rowid IN (
        |  SELECT rowid FROM documentCacheMetadata ORDER BY rowid LIMIT ?
        |)
        """.trimMargin(), 1) {
          bindLong(1, value)
        }
    notifyQueries(-271918217) { database.documentMetadataQueries.selectByUniqueName +
        database.documentMetadataQueries.selectBySid + database.documentMetadataQueries.selectCount
        }
  }

  /**
   * The query keeps its sid so that each re-run after a notification binds the same key.
   */
  private inner class SelectBySidQuery<out T : Any>(
    public val sid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySid, mapper) {
    override fun execute(): SqlCursor =
        driver.executeQuery(1335777909, """SELECT * FROM documentCacheMetadata WHERE sid = ?""", 1)
        {
          bindString(1, sid)
        }

    override fun toString(): String = "DocumentMetadata.sq:selectBySid"
  }

  private inner class SelectByUniqueNameQuery<out T : Any>(
    public val uniqueName: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByUniqueName, mapper) {
    // A null name must be matched with IS, so the statement text varies and is not cached.
    override fun execute(): SqlCursor =
        driver.executeQuery(null,
        """SELECT * FROM documentCacheMetadata WHERE uniqueName ${ if (uniqueName == null) "IS"
        else "=" } ?""", 1) {
          // When uniqueName is null, this binds SQL NULL, so the IS form returns rows that have no
          // unique name.
          bindString(1, uniqueName)
        }

    override fun toString(): String = "DocumentMetadata.sq:selectByUniqueName"
  }
}

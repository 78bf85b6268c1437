/*
 * Reads and writes map metadata rows in the mapCacheMetadata SQLite table through a SqlDriver,
 * turning each row into MapCacheMetadata or into whatever a caller's mapper builds. The select
 * methods build Query objects whose cursors are decoded column by column. Timestamps pass through
 * the adapters held by database, and booleans are stored as 0/1 integers. Each write runs its SQL
 * directly on the driver and then calls notifyQueries with the lists of live select queries, so
 * their listeners reload. cleanupWithLimit also deletes rows of mapItemCacheData and notifies that
 * table's queries too.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.MapMetadataQueries
import kotlinx.datetime.Instant

internal class MapMetadataQueriesImpl(
  internal val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MapMetadataQueries {
  /**
   * Holds the live selectCount queries that have listeners; every write here hands this list to
   * notifyQueries. It is a copy-on-write list, so iterating it during notification does not clash
   * with listeners being added or removed.
   */
  internal val selectCount: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live selectBySid queries, notified by every write in this class.
   */
  internal val selectBySid: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live selectByUniqueName queries, notified by every write in this class.
   */
  internal val selectByUniqueName: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live selectBySidOrUniqueName queries, notified by every write in this class.
   */
  internal val selectBySidOrUniqueName: MutableList<Query<*>> = copyOnWriteList()

  /**
   * COUNT(*) always yields exactly one non-NULL value, so the !! on column 0 cannot fail for this
   * query.
   */
  public override fun selectCount(): Query<Long> = Query(922639240, selectCount, driver, "MapMetadata.sq", "selectCount", "SELECT COUNT(*) FROM mapCacheMetadata") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Decodes by column position, so it depends on SELECT * returning the table's columns in this
   * order. Non-null columns use !! and throw if a NULL is read. dateExpires is decoded only when
   * present, and isEmpty maps a stored 0 to false, any other number such as 1 to true, and NULL to
   * null.
   */
  public override fun <T : Any> selectBySid(sid: String, mapper: (sid: String, uniqueName: String?, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?, revision: String, lastEventId: Long, isEmpty: Boolean?, beginKey: String?, endKey: String?) -> T): Query<T> = SelectBySidQuery(sid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.mapCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.mapCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.mapCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it != 0L },
      cursor.getString(8),
      cursor.getString(9)
    )
  }

  /**
   * Default mapper that passes the ten decoded values, by position, straight into
   * MapCacheMetadata.
   */
  public override fun selectBySid(sid: String): Query<MapCacheMetadata> = selectBySid(sid) { sid_, uniqueName, dateCreated, dateUpdated, retrievedByRangeQueryDateUpdated, revision, lastEventId, isEmpty, beginKey, endKey ->
    MapCacheMetadata(
      sid_,
      uniqueName,
      dateCreated,
      dateUpdated,
      retrievedByRangeQueryDateUpdated,
      revision,
      lastEventId,
      isEmpty,
      beginKey,
      endKey
    )
  }

  /**
   * Same decoding as selectBySid. A null uniqueName is allowed; SelectByUniqueNameQuery turns it
   * into an IS NULL match, so the result is every row that has no unique name.
   */
  public override fun <T : Any> selectByUniqueName(uniqueName: String?, mapper: (sid: String, uniqueName: String?, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?, revision: String, lastEventId: Long, isEmpty: Boolean?, beginKey: String?, endKey: String?) -> T): Query<T> = SelectByUniqueNameQuery(uniqueName) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.mapCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.mapCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.mapCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it != 0L },
      cursor.getString(8),
      cursor.getString(9)
    )
  }

  /**
   * Default mapper for selectByUniqueName, building MapCacheMetadata from the positional values.
   */
  public override fun selectByUniqueName(uniqueName: String?): Query<MapCacheMetadata> =
      selectByUniqueName(uniqueName) { sid_, uniqueName_, dateCreated, dateUpdated,
      retrievedByRangeQueryDateUpdated, revision, lastEventId, isEmpty, beginKey, endKey ->
    MapCacheMetadata(
      sid_,
      uniqueName_,
      dateCreated,
      dateUpdated,
      retrievedByRangeQueryDateUpdated,
      revision,
      lastEventId,
      isEmpty,
      beginKey,
      endKey
    )
  }

  /**
   * Same decoding again. The single string is matched against both sid and uniqueName, so the
   * result can hold two rows when one row's sid and another row's uniqueName both equal it.
   */
  public override fun <T : Any> selectBySidOrUniqueName(sidOrUniqueName: String,
      mapper: (sid: String, uniqueName: String?, dateCreated: Instant, dateUpdated: Instant,
      dateExpires: Instant?, revision: String, lastEventId: Long, isEmpty: Boolean?,
      beginKey: String?, endKey: String?) -> T): Query<T> = SelectBySidOrUniqueNameQuery(sidOrUniqueName) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.mapCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      database.mapCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { database.mapCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it != 0L },
      cursor.getString(8),
      cursor.getString(9)
    )
  }

  /**
   * Default mapper for selectBySidOrUniqueName, building MapCacheMetadata from the positional
   * values.
   */
  public override fun selectBySidOrUniqueName(sidOrUniqueName: String): Query<MapCacheMetadata> =
      selectBySidOrUniqueName(sidOrUniqueName) { sid_, uniqueName, dateCreated, dateUpdated,
      retrievedByRangeQueryDateUpdated, revision, lastEventId, isEmpty, beginKey, endKey ->
    MapCacheMetadata(
      sid_,
      uniqueName,
      dateCreated,
      dateUpdated,
      retrievedByRangeQueryDateUpdated,
      revision,
      lastEventId,
      isEmpty,
      beginKey,
      endKey
    )
  }

  /**
   * INSERT OR REPLACE writes all ten columns in table order and replaces any existing row that
   * conflicts on a unique constraint instead of failing. Timestamps are encoded through the
   * adapters, while a missing dateExpires or isEmpty binds NULL. isEmpty true/false become 1/0,
   * the inverse of the decoding in the select mappers.
   */
  public override fun upsert(mapCacheMetadata: MapCacheMetadata) {
    driver.execute(-1356861958, """INSERT OR REPLACE INTO mapCacheMetadata VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 10) {
          bindString(1, mapCacheMetadata.sid)
          bindString(2, mapCacheMetadata.uniqueName)
          bindLong(3, database.mapCacheMetadataAdapter.dateCreatedAdapter.encode(mapCacheMetadata.dateCreated))
          bindLong(4, database.mapCacheMetadataAdapter.dateUpdatedAdapter.encode(mapCacheMetadata.dateUpdated))
          bindLong(5, mapCacheMetadata.dateExpires?.let { database.mapCacheMetadataAdapter.dateExpiresAdapter.encode(it) })
          bindString(6, mapCacheMetadata.revision)
          bindLong(7, mapCacheMetadata.lastEventId)
          bindLong(8, mapCacheMetadata.isEmpty?.let { if (it) 1L else 0L })
          bindString(9, mapCacheMetadata.beginKey)
          bindString(10, mapCacheMetadata.endKey)
        }
    // Notifies all four metadata query lists, so any observed selectBySid, selectByUniqueName,
    // selectBySidOrUniqueName or selectCount result reloads after the write.
    notifyQueries(-1356861958) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Clears beginKey only when the stored key sorts after itemKey under SQLite text comparison. For
   * example, a stored "m" with itemKey "c" is cleared, but with itemKey "x" it is kept. A null
   * itemKey or a stored NULL makes the comparison unknown, so then no row changes.
   */
  public override fun resetBeginKeyIfGreater(sid: String, itemKey: String?) {
    driver.execute(516696323, """UPDATE mapCacheMetadata SET beginKey = NULL WHERE sid = ? AND beginKey > ?""", 2) {
          bindString(1, sid)
          bindString(2, itemKey)
        }
    notifyQueries(516696323) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Mirror of resetBeginKeyIfGreater for endKey: it is cleared only when the stored endKey sorts
   * before itemKey, e.g. a stored "c" with itemKey "m". The same null behavior applies.
   */
  public override fun resetEndKeyIfLess(sid: String, itemKey: String?) {
    driver.execute(389640766, """UPDATE mapCacheMetadata SET endKey = NULL WHERE sid = ? AND endKey < ?""", 2) {
          bindString(1, sid)
          bindString(2, itemKey)
        }
    notifyQueries(389640766) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  public override fun resetBeginKeyIfEquals(sid: String, itemKey: String?) {
    // A null key has to be compared with IS, since "= NULL" never matches
    val beginKeyFragment = if (itemKey == null) "IS" else "="
    // No statement identifier is passed because the SQL text differs between the IS and = forms.
    driver.execute(null, """UPDATE mapCacheMetadata SET beginKey = NULL WHERE sid = ? AND beginKey $beginKeyFragment ?""", 2) {
          bindString(1, sid)
          bindString(2, itemKey)
        }
    notifyQueries(-733774442) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Same as resetBeginKeyIfEquals but for endKey. With a null itemKey, IS matches rows whose
   * endKey is already NULL, so those rows keep the same value.
   */
  public override fun resetEndKeyIfEquals(sid: String, itemKey: String?) {
    val endKeyFragment = if (itemKey == null) "IS" else "="
    driver.execute(null, """UPDATE mapCacheMetadata SET endKey = NULL WHERE sid = ? AND endKey $endKeyFragment ?""", 2) {
          bindString(1, sid)
          bindString(2, itemKey)
        }
    notifyQueries(593345316) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  public override fun updateLastEventIdIfNewer(lastEventId: Long, sid: String) {
    // lastEventId is bound twice, once as the new value and once as the threshold, so the stored
    // id only rises. A stored 10 becomes 12 when called with 12 but stays 10 when called with 7 or
    // 10. Nothing happens when no row has this sid.
    driver.execute(694634757, """UPDATE mapCacheMetadata SET lastEventId = ? WHERE sid = ? AND lastEventId < ?""", 3) {
          bindLong(1, lastEventId)
          bindString(2, sid)
          bindLong(3, lastEventId)
        }
    notifyQueries(694634757) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  public override fun updateDateUpdatedIfLater(dateUpdated: Instant, sid: String) {
    driver.execute(-915886538, """UPDATE mapCacheMetadata SET dateUpdated = ? WHERE sid = ? AND dateUpdated < ?""", 3) {
          // Encodes once and reuses the same Long for SET and for the guard, so the comparison
          // runs on the encoded values stored in the column and the stored value only moves
          // forward.
          val encodedDateUpdated = database.mapCacheMetadataAdapter.dateUpdatedAdapter.encode(dateUpdated)
          bindLong(1, encodedDateUpdated)
          bindString(2, sid)
          bindLong(3, encodedDateUpdated)
        }
    notifyQueries(-915886538) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Overwrites unconditionally: null stores NULL, true stores 1 and false stores 0.
   */
  public override fun updateIsEmpty(isEmpty: Boolean?, sid: String) {
    driver.execute(773852687, """UPDATE mapCacheMetadata SET isEmpty = ? WHERE sid = ?""", 2) {
          bindLong(1, isEmpty?.let { if (it) 1L else 0L })
          bindString(2, sid)
        }
    notifyQueries(773852687) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Overwrites unconditionally; passing null clears the stored beginKey.
   */
  public override fun updateBeginKey(beginKey: String?, sid: String) {
    driver.execute(334306986, """UPDATE mapCacheMetadata SET beginKey = ? WHERE sid = ?""", 2) {
          bindString(1, beginKey)
          bindString(2, sid)
        }
    notifyQueries(334306986) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Overwrites unconditionally; passing null clears the stored endKey.
   */
  public override fun updateEndKey(endKey: String?, sid: String) {
    driver.execute(-93280712, """UPDATE mapCacheMetadata SET endKey = ? WHERE sid = ?""", 2) {
          bindString(1, endKey)
          bindString(2, sid)
        }
    notifyQueries(-93280712) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Deletes only the metadata row; unlike cleanupWithLimit, it does not touch mapItemCacheData.
   */
  public override fun deleteBySid(sid: String) {
    driver.execute(-415296479, """DELETE FROM mapCacheMetadata WHERE sid = ?""", 1) {
          bindString(1, sid)
        }
    notifyQueries(-415296479) {
      database.mapMetadataQueries.selectByUniqueName + database.mapMetadataQueries.selectBySid +
          database.mapMetadataQueries.selectCount + database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Evicts the limit metadata rows with the lowest rowid together with their items. Items go first
   * because their subquery reads sids from mapCacheMetadata; deleting the metadata first would
   * make it select the next maps instead. Example: with rowids 1 to 5 and limit 2, the items of
   * the maps at rowid 1 and 2 are deleted, then those two rows. A limit of zero deletes nothing,
   * and in SQLite a negative LIMIT means no bound, so every row goes.
   */
  public override fun cleanupWithLimit(limit: Long) {
    driver.execute(-1072140275, """DELETE FROM mapItemCacheData WHERE mapSid IN (
      |      SELECT sid FROM mapCacheMetadata ORDER BY rowid LIMIT ?
      |    )""".trimMargin(), 1) {
          bindLong(1, limit)
        }
    driver.execute(-1072140274, """DELETE FROM mapCacheMetadata WHERE rowid IN (
      |      SELECT rowid FROM mapCacheMetadata ORDER BY rowid LIMIT ?
      |    )""".trimMargin(), 1) {
          bindLong(1, limit)
        }
    // Also notifies the mapItemDataQueries lists, since item rows were removed along with the
    // metadata.
    notifyQueries(1616759644) {
      database.mapMetadataQueries.selectByUniqueName + database.mapItemDataQueries.selectOne +
          database.mapItemDataQueries.selectNext + database.mapItemDataQueries.selectPrev +
          database.mapMetadataQueries.selectBySid + database.mapMetadataQueries.selectCount +
          database.mapMetadataQueries.selectBySidOrUniqueName
    }
  }

  /**
   * Query bound to the selectBySid list. execute runs the statement anew each time the query is
   * executed or reloads after a notification, binding the captured sid.
   */
  internal inner class SelectBySidQuery<out T : Any>(
    public val sid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySid, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(921980784, """SELECT * FROM mapCacheMetadata WHERE sid = ?""", 1) {
          bindString(1, sid)
        }

    public override fun toString(): String = "MapMetadata.sq:selectBySid"
  }

  internal inner class SelectByUniqueNameQuery<out T : Any>(
    public val uniqueName: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByUniqueName, mapper) {
    /**
     * Chooses IS for a null uniqueName so that rows whose uniqueName is NULL match. No statement
     * identifier is passed because the SQL text varies between the two forms.
     */
    public override fun execute(): SqlCursor {
      val uniqueNameFragment = if (uniqueName == null) "IS" else "="
      return driver.executeQuery(null, """SELECT * FROM mapCacheMetadata WHERE uniqueName $uniqueNameFragment ?""", 1) {
            bindString(1, uniqueName)
          }
    }

    public override fun toString(): String = "MapMetadata.sq:selectByUniqueName"
  }

  internal inner class SelectBySidOrUniqueNameQuery<out T : Any>(
    public val sidOrUniqueName: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySidOrUniqueName, mapper) {
    /**
     * Binds the same value to both placeholders, so a row matches by either its sid or its
     * uniqueName.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1930645455, """SELECT * FROM mapCacheMetadata WHERE sid = ? OR uniqueName = ?""", 2) {
          bindString(1, sidOrUniqueName)
          bindString(2, sidOrUniqueName)
        }

    public override fun toString(): String = "MapMetadata.sq:selectBySidOrUniqueName"
  }
}

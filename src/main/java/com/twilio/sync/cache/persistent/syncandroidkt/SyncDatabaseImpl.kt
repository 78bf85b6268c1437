/*
 * Sets up one SQLDelight database over a single SqlDriver. The class passes the driver to
 * TransacterImpl for transactions, then gives itself and that same driver to each query object, so
 * every query group runs against one driver. The nested Schema creates the cache tables and their
 * unique-name indexes at version 1, and its migrate step does nothing for any pair of versions.
 * The six column adapters are kept as internal fields, and the class itself never reads them.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.twilio.sync.cache.persistent.SyncDatabase
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.MapItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata

internal class SyncDatabaseImpl(
    driver: SqlDriver,
    internal val documentCacheMetadataAdapter: DocumentCacheMetadata.Adapter,
    internal val listCacheMetadataAdapter: ListCacheMetadata.Adapter,
    internal val listItemCacheDataAdapter: ListItemCacheData.Adapter,
    internal val mapCacheMetadataAdapter: MapCacheMetadata.Adapter,
    internal val mapItemCacheDataAdapter: MapItemCacheData.Adapter,
    internal val streamCacheMetadataAdapter: StreamCacheMetadata.Adapter
) : TransacterImpl(driver), SyncDatabase {
  /**
   * Property initializers run in declaration order while the object is still being built, and each
   * one receives this before construction ends. The adapter properties are already assigned at
   * that point, because primary-constructor properties are set before any body initializer runs.
   */
  override val documentMetadataQueries: DocumentMetadataQueriesImpl = DocumentMetadataQueriesImpl(this, driver)

  override val linksQueries: LinksQueriesImpl = LinksQueriesImpl(this, driver)

  override val listItemDataQueries: ListItemDataQueriesImpl = ListItemDataQueriesImpl(this, driver)

  override val listMetadataQueries: ListMetadataQueriesImpl = ListMetadataQueriesImpl(this, driver)

  override val mapItemDataQueries: MapItemDataQueriesImpl = MapItemDataQueriesImpl(this, driver)

  override val mapMetadataQueries: MapMetadataQueriesImpl = MapMetadataQueriesImpl(this, driver)

  override val streamMetadataQueries: StreamMetadataQueriesImpl = StreamMetadataQueriesImpl(this, driver)

  override val vacuumQueries: VacuumQueriesImpl = VacuumQueriesImpl(this, driver)

  /**
   * Stateless singleton, also returned by the schema extension on KClass<SyncDatabase>, so there
   * is one schema object per process.
   */
  public object Schema : SqlDriver.Schema {
    // The driver compares this number with the stored database version to decide whether to call
    // create or migrate.
    public override val version: Int
      get() = 1

    // Runs each statement in order, with no statement identifier and no bind parameters. The
    // tables come before the indexes because each index needs its table to exist.
    public override fun create(driver: SqlDriver): Unit {
      // trimMargin strips everything up to the leading pipe on each line. A null uniqueName is
      // allowed, and SQLite lets several null rows coexist under the unique index created below.
      driver.execute(null, """CREATE TABLE documentCacheMetadata (
          |  sid TEXT PRIMARY KEY,
          |  uniqueName TEXT,
          |  dateCreated INTEGER NOT NULL,
          |  dateUpdated INTEGER NOT NULL,
          |  dateExpires INTEGER,
          |  revision TEXT NOT NULL,
          |  lastEventId INTEGER NOT NULL,
          |  documentData TEXT NOT NULL
          |)""".trimMargin(), 0)
      // The CHECK allows only id 0, so the table holds at most one row of link strings. Any other
      // id fails the check, and a second insert with id 0 conflicts on the primary key.
      driver.execute(null, """CREATE TABLE links (
          |  id INTEGER PRIMARY KEY CHECK (id = 0),
          |  subscriptions TEXT NOT NULL,
          |  documents TEXT NOT NULL,
          |  document TEXT NOT NULL,
          |  maps TEXT NOT NULL,
          |  map TEXT NOT NULL,
          |  mapItems TEXT NOT NULL,
          |  mapItem TEXT NOT NULL,
          |  lists TEXT NOT NULL,
          |  list TEXT NOT NULL,
          |  listItems TEXT NOT NULL,
          |  listItem TEXT NOT NULL,
          |  streams TEXT NOT NULL,
          |  stream TEXT NOT NULL,
          |  streamMessages TEXT NOT NULL,
          |  insightsItems TEXT NOT NULL
          |)""".trimMargin(), 0)
      // The composite key lets an itemIndex repeat across lists but only once within a list. The
      // bound and removed flags are stored as INTEGER.
      driver.execute(null, """CREATE TABLE listItemCacheData (
          |  listSid TEXT NOT NULL,
          |  itemIndex INTEGER NOT NULL,
          |  dateCreated INTEGER NOT NULL,
          |  dateUpdated INTEGER NOT NULL,
          |  dateExpires INTEGER,
          |  revision TEXT NOT NULL,
          |  lastEventId INTEGER NOT NULL,
          |  itemData TEXT NOT NULL,
          |  isLeftBound INTEGER NOT NULL,
          |  isRightBound INTEGER NOT NULL,
          |  isRemoved INTEGER NOT NULL,
          |  PRIMARY KEY (listSid, itemIndex)
          |)""".trimMargin(), 0)
      // The three nullable columns default to null, which the inline SQL comments define as
      // unknown. A row inserted without them therefore reads as unknown rather than empty.
      driver.execute(null, """CREATE TABLE listCacheMetadata (
          |  sid TEXT PRIMARY KEY,
          |  uniqueName TEXT,
          |  dateCreated INTEGER NOT NULL,
          |  dateUpdated INTEGER NOT NULL,
          |  dateExpires INTEGER,
          |  revision TEXT NOT NULL,
          |  lastEventId INTEGER NOT NULL,
          |  isEmpty INTEGER DEFAULT NULL, -- null means 'unknown'
          |  beginIndex INTEGER DEFAULT NULL, -- null means 'unknown'
          |  endIndex INTEGER DEFAULT NULL -- null means 'unknown'
          |)""".trimMargin(), 0)
      // Keyed by map and item key, so each key is unique within one map only.
      driver.execute(null, """CREATE TABLE mapItemCacheData (
          |  mapSid TEXT NOT NULL,
          |  key TEXT NOT NULL,
          |  dateCreated INTEGER NOT NULL,
          |  dateUpdated INTEGER NOT NULL,
          |  dateExpires INTEGER,
          |  revision TEXT NOT NULL,
          |  lastEventId INTEGER NOT NULL,
          |  itemData TEXT NOT NULL,
          |  isLeftBound INTEGER NOT NULL,
          |  isRightBound INTEGER NOT NULL,
          |  isRemoved INTEGER NOT NULL,
          |  PRIMARY KEY (mapSid, key)
          |)""".trimMargin(), 0)
      // Same shape as the list metadata, except the range bounds are TEXT keys instead of INTEGER
      // indexes.
      driver.execute(null, """CREATE TABLE mapCacheMetadata (
          |  sid TEXT PRIMARY KEY,
          |  uniqueName TEXT,
          |  dateCreated INTEGER NOT NULL,
          |  dateUpdated INTEGER NOT NULL,
          |  dateExpires INTEGER,
          |  revision TEXT NOT NULL,
          |  lastEventId INTEGER NOT NULL,
          |  isEmpty INTEGER DEFAULT NULL, -- null means 'unknown'
          |  beginKey TEXT DEFAULT NULL, -- null means 'unknown'
          |  endKey TEXT DEFAULT NULL -- null means 'unknown'
          |)""".trimMargin(), 0)
      // Holds only identity and expiry, with no revision or event columns.
      driver.execute(null, """CREATE TABLE streamCacheMetadata (
          |  sid TEXT PRIMARY KEY,
          |  uniqueName TEXT,
          |  dateExpires INTEGER
          |)""".trimMargin(), 0)
      // Each unique index rejects a second non-null uniqueName in its table, so inserting a
      // duplicate name fails.
      driver.execute(null, "CREATE UNIQUE INDEX documentUniqueName ON documentCacheMetadata(uniqueName)", 0)
      driver.execute(null, "CREATE UNIQUE INDEX listUniqueName ON listCacheMetadata(uniqueName)", 0)
      driver.execute(null, "CREATE UNIQUE INDEX mapUniqueName ON mapCacheMetadata(uniqueName)", 0)
      driver.execute(null, "CREATE UNIQUE INDEX streamMetadataUniqueName ON streamCacheMetadata(uniqueName)", 0)
    }

    // The empty body leaves the tables unchanged whatever oldVersion and newVersion are passed.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}

/*
 * Adds two extensions on SyncDatabase's KClass, so callers write SyncDatabase::class.schema or
 * SyncDatabase::class.newInstance(...) without naming SyncDatabaseImpl. The @file:JvmName
 * annotation fixes the class name Java callers see.
 */
@file:JvmName("SyncDatabaseImplKt")

package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlDriver
import com.twilio.sync.cache.persistent.SyncDatabase
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.MapItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import kotlin.reflect.KClass

/**
 * Every read returns the same Schema object.
 */
internal val KClass<SyncDatabase>.schema: SqlDriver.Schema
  get() = SyncDatabaseImpl.Schema

/**
 * Passes the driver and the six adapters positionally, in constructor order. Each call builds a
 * fresh database with its own query objects.
 */
internal fun KClass<SyncDatabase>.newInstance(
  driver: SqlDriver,
  documentCacheMetadataAdapter: DocumentCacheMetadata.Adapter,
  listCacheMetadataAdapter: ListCacheMetadata.Adapter,
  listItemCacheDataAdapter: ListItemCacheData.Adapter,
  mapCacheMetadataAdapter: MapCacheMetadata.Adapter,
  mapItemCacheDataAdapter: MapItemCacheData.Adapter,
  streamCacheMetadataAdapter: StreamCacheMetadata.Adapter
): SyncDatabase = SyncDatabaseImpl(driver, documentCacheMetadataAdapter, listCacheMetadataAdapter,
    listItemCacheDataAdapter, mapCacheMetadataAdapter, mapItemCacheDataAdapter,
    streamCacheMetadataAdapter)

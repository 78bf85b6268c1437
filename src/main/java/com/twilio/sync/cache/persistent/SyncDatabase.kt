/*
 * Declares the sync cache database as a Transacter that exposes one query object per table group.
 * The companion builds the implementation through the generated newInstance extension. It passes
 * the driver and one column adapter for each metadata or item table. It also exposes the schema
 * that DriverFactory gives to AndroidSqliteDriver, both for the open callback and for creating the
 * tables.
 */
package com.twilio.sync.cache.persistent

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import com.twilio.sync.cache.persistent.syncandroidkt.schema
import com.twilio.sync.cache.persistent.syncandroidkt.newInstance
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.DocumentMetadataQueries
import com.twilio.sync.sqldelight.cache.persistent.LinksQueries
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.ListItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.ListItemDataQueries
import com.twilio.sync.sqldelight.cache.persistent.ListMetadataQueries
import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.MapItemCacheData
import com.twilio.sync.sqldelight.cache.persistent.MapItemDataQueries
import com.twilio.sync.sqldelight.cache.persistent.MapMetadataQueries
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.StreamMetadataQueries
import com.twilio.sync.sqldelight.cache.persistent.VacuumQueries

internal interface SyncDatabase : Transacter {
    val documentMetadataQueries: DocumentMetadataQueries

    /**
     * LinksQueriesImpl looks up its listener list through this property when it notifies queries
     * after an upsert.
     */
    val linksQueries: LinksQueries

    val listItemDataQueries: ListItemDataQueries

    val listMetadataQueries: ListMetadataQueries

    val mapItemDataQueries: MapItemDataQueries

    val mapMetadataQueries: MapMetadataQueries

    val streamMetadataQueries: StreamMetadataQueries

    val vacuumQueries: VacuumQueries
    companion object {
        /**
         * Each adapter supplies the custom column conversions for one table; the parameter types
         * all differ, so passing them out of order does not compile.
         */
        operator fun invoke(
                driver: SqlDriver,
                documentCacheMetadataAdapter: DocumentCacheMetadata.Adapter,
                listCacheMetadataAdapter: ListCacheMetadata.Adapter,
                listItemCacheDataAdapter: ListItemCacheData.Adapter,
                mapCacheMetadataAdapter: MapCacheMetadata.Adapter,
                mapItemCacheDataAdapter: MapItemCacheData.Adapter,
                streamCacheMetadataAdapter: StreamCacheMetadata.Adapter
        ): SyncDatabase = SyncDatabase::class.newInstance(driver, documentCacheMetadataAdapter, listCacheMetadataAdapter, listItemCacheDataAdapter, mapCacheMetadataAdapter, mapItemCacheDataAdapter, streamCacheMetadataAdapter)

        /**
         * This is a getter, not a stored value, so every read goes back to the generated schema
         * extension; DriverFactory reads it twice for one driver.
         */
        val schema: SqlDriver.Schema
            get() = SyncDatabase::class.schema
    }
}

/*
 * Binds the shared cleanupTable routine to stream metadata rows, counting and trimming the whole
 * table.
 */
package com.twilio.sync.cache

internal fun CleanupStreamsTableLambda(cache: SyncCache) = cache.cleanupTable(
    selectCount = { cache.database.streamMetadataQueries.selectCount().executeAsOne() },
    cleanupWithLimit = { cache.database.streamMetadataQueries.cleanupWithLimit(it) },
)

/*
 * Binds the shared cleanupTable routine to document metadata rows, counting and trimming the whole
 * table.
 */
package com.twilio.sync.cache

internal fun CleanupDocumentsTableLambda(cache: SyncCache) =
    cache.cleanupTable(
        selectCount = { cache.database.documentMetadataQueries.selectCount().executeAsOne() },
        cleanupWithLimit = { cache.database.documentMetadataQueries.cleanupWithLimit(it) },
    )

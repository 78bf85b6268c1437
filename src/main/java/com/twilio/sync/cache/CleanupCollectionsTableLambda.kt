/*
 * Binds the shared cleanupTable routine to collection metadata rows of one collection type, so
 * both the count and the trim only touch rows of that type.
 */
package com.twilio.sync.cache

import com.twilio.sync.cache.persistent.collectionMetadataQueries
import com.twilio.sync.utils.CollectionType

internal fun CleanupCollectionsTableLambda(
    cache: SyncCache,
    collectionType: CollectionType,
) = cache.cleanupTable(
    selectCount = { cache.database.collectionMetadataQueries.selectCount(collectionType).executeAsOne() },
    cleanupWithLimit = {
        cache.database.collectionMetadataQueries.cleanupWithLimit(
            collectionType,
            it,
        )
    },
)

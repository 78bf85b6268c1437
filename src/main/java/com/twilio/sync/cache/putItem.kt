/*
 * Stores a single collection item on its own. It first marks the item as both left and right
 * bound, then runs PutItemTransaction in a database transaction and returns its CacheResult.
 */
package com.twilio.sync.cache

import com.twilio.sync.utils.CollectionItemData
import com.twilio.util.logger
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.putItem(
    item: CollectionItemData,
    cache: SyncCache,
    updateMetadataLastEventId: Boolean
): CacheResult<CollectionItemData> {

    logger.d {
        "put: $item"
    }

    // The item is written without its neighbours, so both flags are set. This stops
    // PrevCollectionItemDataTransaction from treating a stored row before it as its real
    // predecessor.
    val boundedItem = item.copy(
        isLeftBound = true,
        isRightBound = true
    )

    return cache.database
        .transactionWithResult {
            PutItemTransaction(
                cache,
                boundedItem,
                updateMetadataLastEventId
            ).invoke(this)
        }
}

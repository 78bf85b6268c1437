/*
 * Stores a batch of collection items that sit next to each other. The first item is marked left
 * bound and the last right bound. It then runs PutCollectionItemsTransaction in one database
 * transaction, which also updates the empty flag and the begin and end ids.
 */
package com.twilio.sync.cache

import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionType
import com.twilio.util.logger
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.putItems(
    items: List<CollectionItemData>,
    cache: SyncCache,
    collectionSid: String,
    beginId: CollectionItemId?,
    endId: CollectionItemId?,
    collectionType: CollectionType,
    isCollectionEmpty: Boolean,
    updateMetadataLastEventId: Boolean
): List<CacheResult<CollectionItemData>> {

    logger.d { "put sid: $collectionSid; itemsCount: ${items.size}; beginId: ${beginId?.id}; endId: ${endId?.id}" }
    // Only the batch edges get bound flags. With three items, index 0 is left bound, index 2 is
    // right bound, and index 1 is neither. A single item is both. An empty list marks nothing but
    // is still passed on.
    val boundedItems = items.mapIndexed { index, item ->
        val isLeftBound = index == 0
        val isRightBound = index == items.size - 1

        item.copy(
            isLeftBound = isLeftBound,
            isRightBound = isRightBound
        )
    }

    // Running the whole batch in one transaction lets the items and the metadata changes commit or
    // fail together.
    return cache.database
        .transactionWithResult {
            PutCollectionItemsTransaction(
                cache,
                collectionType,
                collectionSid,
                isCollectionEmpty,
                boundedItems,
                beginId,
                endId,
                updateMetadataLastEventId
            ).invoke(this)
        }
}

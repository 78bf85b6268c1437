/*
 * Writes a batch of collection items whose bound flags are already set, all inside one
 * transaction. It first records whether the collection is empty, then stores each item through
 * cache.putInternal. Last, it moves the collection's beginId and endId when they are given. The
 * returned results follow the order of boundedItems.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.cache.persistent.getCollectionMetadataQueries
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionType

internal class PutCollectionItemsTransaction(
    private val cache: SyncCache,
    private val collectionType: CollectionType,
    private val collectionSid: String,
    private val isCollectionEmpty: Boolean,
    private val boundedItems: List<CollectionItemData>,
    private val beginId: CollectionItemId?,
    private val endId: CollectionItemId?,
    private val updateMetadataLastEventId: Boolean
) : (TransactionWithReturn<List<CacheResult<CollectionItemData>>>) -> List<CacheResult<CollectionItemData>> {
    override fun invoke(
        transaction: TransactionWithReturn<List<CacheResult<CollectionItemData>>>
    ): List<CacheResult<CollectionItemData>> {
        cache.database.getCollectionMetadataQueries()
            .updateIsEmpty(
                collectionType,
                collectionSid,
                isCollectionEmpty
            )

        // An empty boundedItems gives an empty result and writes no items, but the empty flag and
        // the begin and end ids are still updated.
        return boundedItems.map {
            cache.putInternal(
                item = it,
                updateMetadataLastEventId = updateMetadataLastEventId
            )
        }.also {
            // A null beginId or endId leaves the stored value as it is. Both updates run after the
            // items are written and in the same transaction, so they commit or roll back together.
            beginId?.let { id ->
                cache.database
                    .getCollectionMetadataQueries()
                    .updateBeginId(collectionSid, id)
            }

            endId?.let { id ->
                cache.database
                    .getCollectionMetadataQueries()
                    .updateEndId(collectionSid, id)
            }
        }
    }
}

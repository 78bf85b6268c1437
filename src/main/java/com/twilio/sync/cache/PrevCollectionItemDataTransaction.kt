/*
 * Finds, inside a database transaction, the cached collection item that comes before a given item.
 * When no item id is given, it finds the collection's last item, taken from the stored endId. It
 * returns null rather than a doubtful answer in three cases: the metadata is missing, the endId is
 * missing, or the given item is stored as a left bound. Each branch only builds a query, and the
 * chosen query is run once at the end. The result is logged there.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.cache.persistent.getCollectionItemDataQueries
import com.twilio.sync.cache.persistent.getCollectionMetadataQueries
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import com.twilio.util.logger

internal class PrevCollectionItemDataTransaction(
    private val itemId: CollectionItemId?,
    private val cache: SyncCache,
    private val collectionType: CollectionType,
    private val collectionSid: String,
) : (TransactionWithReturn<CollectionItemData>) -> CollectionItemData? {
    override fun invoke(transaction: TransactionWithReturn<CollectionItemData>): CollectionItemData? {
        // A null itemId means "previous of the end", so the answer is the item whose id is stored
        // as the collection's endId.
        val query = if (itemId == null) {
            val meta: CollectionMetadata? = cache.database
                .getCollectionMetadataQueries()
                .selectBySid(collectionType, collectionSid)
                .executeAsOneOrNull()

            // No metadata row for this type and sid means the collection itself is not known to
            // the cache.
            if (meta == null) {
                transaction.logger.w { "getPrevCollectionItemData: cannot find metadata for $collectionSid" }
                return null
            }

            if (meta.endId == null) {
                // collection is unavailable locally
                transaction.logger.d { "getPrevCollectionItemData: endId for $collectionSid is not in cached" }
                return null
            }

            cache.database
                .getCollectionItemDataQueries()
                .selectOne(collectionSid, meta.endId)
        } else {
            // The item is looked up only to read its bound flag. If it is not cached at all, the
            // code still falls through to selectPrev.
            val data: CollectionItemData? = cache.database
                .getCollectionItemDataQueries()
                .selectOne(collectionSid, itemId)
                .executeAsOneOrNull()

            if (data != null) {
                // putItems and putItem mark the first item of every stored batch as left bound.
                // The row stored before it may therefore belong to a batch that is not adjacent,
                // so the cache cannot answer.
                if (data.isLeftBound) {
                    // item was found locally, it's leftBound and its prev item may not be in cache
                    transaction.logger.d {
                        "getPrevCollectionItemData: " +
                                "item with id ${itemId.id} is leftBound. Cannot return prev item from cache (not sure if it's in cache or not)."
                    }
                    return null
                }
            }

            cache.database
                .getCollectionItemDataQueries()
                .selectPrev(collectionSid, itemId)
        }

        // executeAsOneOrNull gives null when no row matches, for example when itemId is the first
        // cached item.
        return query
            .executeAsOneOrNull()
            .also {
                transaction.logger.d { "getPrevCollectionItemData: $collectionSid ${itemId?.id} return: ${it?.itemId?.id}" }
            }
    }
}

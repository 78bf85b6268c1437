/*
 * Stores incoming collection metadata unless the cached row has a newer lastEventId. The incoming
 * metadata is merged with the current row, not written over it. The caller always gets back what
 * the cache holds afterwards: the kept row or the merged one.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.cache.persistent.getCollectionMetadataQueries
import com.twilio.sync.utils.CollectionMetadata
import com.twilio.util.logger

internal class PutCollectionMetadataTransaction(
    private val cache: SyncCache,
    private val metadata: CollectionMetadata
) : (TransactionWithReturn<CollectionMetadata>) -> CollectionMetadata {
    override fun invoke(transaction: TransactionWithReturn<CollectionMetadata>): CollectionMetadata {
        val currentCollectionMetadata = cache.database
            .getCollectionMetadataQueries()
            .selectBySid(metadata.collectionType, metadata.sid)
            .executeAsOneOrNull()

        // discard if eventId is older than cached one
        if (currentCollectionMetadata != null && currentCollectionMetadata.lastEventId > metadata.lastEventId) {
            // Only a strictly greater cached lastEventId rejects the update. For example, cached 5
            // and incoming 4 is skipped, while cached 5 and incoming 5 is merged and written.
            transaction.logger.i {
                "put CollectionMetadata with eventId [${metadata.lastEventId}] skipped. " +
                        "Current lastEventId [${currentCollectionMetadata.lastEventId}]"
            }

            return currentCollectionMetadata
        }

        // merge received metadata object with the one from the persistent storage
        val mergedMetadata = merge(
            new = metadata,
            current = currentCollectionMetadata
        )

        cache.database
            .getCollectionMetadataQueries()
            .upsert(mergedMetadata)

        return mergedMetadata
    }
}

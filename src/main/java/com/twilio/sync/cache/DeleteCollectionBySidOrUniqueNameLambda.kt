/*
 * Builds a transaction body that removes a cached collection, found by sid or unique name,
 * together with all of its items.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithoutReturn
import com.twilio.sync.cache.persistent.collectionItemDataQueries
import com.twilio.sync.cache.persistent.collectionMetadataQueries
import com.twilio.sync.utils.CollectionType

internal fun SyncCache.DeleteCollectionBySidOrUniqueNameLambda(
    collectionType: CollectionType,
    sidOrUniqueName: String,
): TransactionWithoutReturn.() -> Unit {
    return {
        val metadata = database.collectionMetadataQueries
            .selectBySidOrUniqueName(
                collectionType = collectionType,
                collectionSidOrUniqueName = sidOrUniqueName,
            )
            .executeAsOneOrNull()
        // An unknown sid or unique name leaves the cache unchanged and throws nothing.
        if (metadata != null) {
            // Items are keyed by sid rather than unique name, so the sid resolved from the
            // metadata is used for both deletes.
            database.collectionItemDataQueries.deleteAllByCollectionSid(
                collectionType = collectionType,
                collectionSid = metadata.sid,
            )
            database.collectionMetadataQueries.deleteBySid(
                type = collectionType,
                sid = metadata.sid,
            )
        }
    }
}

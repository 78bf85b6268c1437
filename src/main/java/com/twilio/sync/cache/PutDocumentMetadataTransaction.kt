/*
 * Writes document metadata only when it is newer than the cached row. The incoming object replaces
 * the row whole, with no merge. A cached row with an equal or greater lastEventId wins and is
 * returned unchanged.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.util.logger

internal class PutDocumentMetadataTransaction(
    private val cache: SyncCache,
    private val metadata: DocumentCacheMetadata
) : (TransactionWithReturn<DocumentCacheMetadata?>) -> DocumentCacheMetadata? {
    override fun invoke(transaction: TransactionWithReturn<DocumentCacheMetadata?>): DocumentCacheMetadata? {
        // takeIf turns an older cached row into null. Null here therefore means "no row, or a
        // stale row", and both cases go on to the upsert. Example: cached 7 with incoming 7 is
        // skipped, and incoming 8 is written.
        val currentDocumentMetadata = cache.database
            .documentMetadataQueries
            .selectBySid(metadata.sid)
            .executeAsOneOrNull()
            ?.takeIf { it.lastEventId >= metadata.lastEventId }

        if (currentDocumentMetadata != null) {
            transaction.logger.i {
                "put DocumentCacheMetadata with eventId [${metadata.lastEventId}] skipped. " +
                        "Current lastEventId [${currentDocumentMetadata.lastEventId}]"
            }

            return currentDocumentMetadata
        }

        cache.database
            .documentMetadataQueries
            .upsert(metadata)

        return metadata
    }
}

/*
 * Applies a patch to cached document metadata inside a transaction. It returns null with a warning
 * when the document has no cached row. When the patch is not newer, it returns the current row
 * unchanged. Otherwise update combines the current row with the patch, and the result is upserted
 * and returned.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.util.logger

internal class UpdateDocumentMetadataTransaction(
    private val cache: SyncCache,
    private val documentSid: String,
    private val patch: DocumentCacheMetadataPatch
) : (TransactionWithReturn<DocumentCacheMetadata?>) -> DocumentCacheMetadata? {
    override fun invoke(
        transaction: TransactionWithReturn<DocumentCacheMetadata?>
    ): DocumentCacheMetadata? {
        val currentDocumentCacheMetadata = cache
            .database
            .documentMetadataQueries
            .selectBySid(documentSid)
            .executeAsOneOrNull()

        if (currentDocumentCacheMetadata == null) {
            transaction.logger.w {
                "updateDocumentData skipped: Metadata for the documentSid [$documentSid] not found"
            }

            return null
        }

        // An equal lastEventId counts as stale. For example, current 10 with patch 10 is skipped,
        // while patch 11 is applied.
        if (patch.lastEventId <= currentDocumentCacheMetadata.lastEventId) {
            transaction.logger.i {
                "updateDocumentData skipped. " +
                        "Current lastEventId [${currentDocumentCacheMetadata.lastEventId}] $patch"
            }

            return currentDocumentCacheMetadata
        }

        // A patch needs an existing row to apply to, so unlike PutDocumentMetadataTransaction this
        // path never creates metadata.
        val updatedDocumentCacheMetadata = update(
            metadata = currentDocumentCacheMetadata,
            patch = patch
        )

        cache.database
            .documentMetadataQueries
            .upsert(updatedDocumentCacheMetadata)

        return updatedDocumentCacheMetadata
    }
}

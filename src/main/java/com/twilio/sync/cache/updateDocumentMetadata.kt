/*
 * Runs UpdateDocumentMetadataTransaction for patch.sid inside a database transaction. It returns
 * the updated metadata, the unchanged row when the patch is stale, or null when the document has
 * no cached metadata.
 */
package com.twilio.sync.cache

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.util.logger
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateDocumentMetadata(
    patch: DocumentCacheMetadataPatch,
    cache: SyncCache
): DocumentCacheMetadata? {

    logger.d {
        "updateDocumentData: $patch"
    }

    return cache.database
        .transactionWithResult<DocumentCacheMetadata?> {
            UpdateDocumentMetadataTransaction(
                cache,
                patch.sid,
                patch
            ).invoke(this)
        }
}

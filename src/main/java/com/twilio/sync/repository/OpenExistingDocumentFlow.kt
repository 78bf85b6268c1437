/*
 * Returns the cached document metadata when present, otherwise the fallback; null only if both are
 * null.
 */
package com.twilio.sync.repository

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata

internal fun openExistingDocumentFlow(
    metadata: DocumentCacheMetadata?,
    createMutable: DocumentCacheMetadata?
): DocumentCacheMetadata? {
    return metadata ?: createMutable
}

/*
 * Runs an open-or-create backend fetch for a document only when its metadata is null.
 */
package com.twilio.sync.repository

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import kotlin.jvm.internal.Ref

internal suspend fun openOrCreateDocumentIfMissing(
    metadata: DocumentCacheMetadata?,
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    create: OpenOptions.OpenOrCreate
): Boolean =
    if (metadata == null) {
        openOrCreateDocumentFetchFromBackend(isFetching, repository, create)
        true
    } else {
        // Metadata already present means no fetch happens, so false is returned.
        false
    }

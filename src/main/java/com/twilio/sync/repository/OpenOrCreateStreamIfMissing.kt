/*
 * Runs an open-or-create backend fetch for a stream only when its metadata is null.
 */
package com.twilio.sync.repository

import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import kotlin.jvm.internal.Ref

internal suspend fun openOrCreateStreamIfMissing(
    metadata: StreamCacheMetadata?,
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    create: OpenOptions.OpenOrCreate
): Boolean =
    if (metadata == null) {
        openOrCreateStreamFetchFromBackend(isFetching, repository, create)
        true
    } else {
        // Metadata already present means no fetch happens, so false is returned.
        false
    }

/*
 * Triggers a backend fetch for an existing stream only when no stream metadata is available.
 */
package com.twilio.sync.repository

import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import kotlin.jvm.internal.Ref

internal suspend fun openExistingStreamIfMissing(
    metadata: StreamCacheMetadata?,
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    options: OpenOptions.OpenExisting
): Boolean =
    if (metadata == null) {
        openExistingStreamFetchFromBackend(isFetching, repository, options)
        // True after the suspending fetch returns; isFetching and the options are passed through
        // unchanged.
        true
    } else {
        false
    }

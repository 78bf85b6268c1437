/*
 * Starts an open-or-create backend fetch for a collection of the given type, but only when no
 * collection metadata is available.
 */
package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import kotlin.jvm.internal.Ref

internal suspend fun openOrCreateCollectionIfMissing(
    metadata: CollectionMetadata?,
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    type: CollectionType,
    create: OpenOptions.OpenOrCreate
): Boolean =
    if (metadata == null) {
        openOrCreateCollectionFetchFromBackend(isFetching, repository, type, create)
        // True after the suspending fetch returns; a non-null metadata instead returns false
        // without calling anything.
        true
    } else {
        false
    }

package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionType
import kotlin.jvm.internal.Ref

/*
 * The backend steps of the open helpers: each marks that a fetch ran and leaves its result in the
 * cache, where the open reads it.
 */

internal suspend fun openExistingStreamFetchFromBackend(
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    options: OpenOptions.OpenExisting,
) {
    isFetching.element = true
    repository.fetchStream(options.sidOrUniqueName)
}

internal suspend fun openOrCreateStreamFetchFromBackend(
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    options: OpenOptions.OpenOrCreate,
) {
    isFetching.element = true
    repository.fetchOrCreateStream(options.uniqueName, options.ttl)
}

internal suspend fun openOrCreateDocumentFetchFromBackend(
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    options: OpenOptions.OpenOrCreate,
) {
    isFetching.element = true
    repository.fetchOrCreateDocument(options.uniqueName, options.ttl)
}

internal suspend fun openOrCreateCollectionFetchFromBackend(
    isFetching: Ref.BooleanRef,
    repository: SyncRepository,
    type: CollectionType,
    options: OpenOptions.OpenOrCreate,
) {
    isFetching.element = true
    repository.fetchOrCreateCollection(type, options.uniqueName, options.ttl)
}

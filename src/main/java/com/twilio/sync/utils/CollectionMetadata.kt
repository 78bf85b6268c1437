package com.twilio.sync.utils

import kotlinx.datetime.Instant

/**
 * Local metadata of a collection (a list or a map). beginId and endId are the first and last item
 * known from the cache, null when unknown; isEmpty is null when unknown.
 */
internal data class CollectionMetadata(
    val collectionType: CollectionType,
    val sid: String,
    val uniqueName: String?,
    val dateCreated: Instant,
    val dateUpdated: Instant,
    val dateExpires: Instant?,
    val revision: String,
    val lastEventId: Long,
    val isEmpty: Boolean?,
    val beginId: CollectionItemId?,
    val endId: CollectionItemId?,
)

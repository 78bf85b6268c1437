package com.twilio.sync.cache

import com.twilio.sync.utils.CollectionMetadata

/**
 * [new] metadata from the service, with what only the cache knows kept from [current]: whether the
 * collection is empty and where its cached items begin and end.
 */
internal fun merge(new: CollectionMetadata, current: CollectionMetadata?): CollectionMetadata =
    if (current == null) new else new.copy(
        isEmpty = new.isEmpty ?: current.isEmpty,
        beginId = new.beginId ?: current.beginId,
        endId = new.endId ?: current.endId,
    )

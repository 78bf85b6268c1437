package com.twilio.sync.utils

import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * Local data of an item in a collection.
 */
internal data class CollectionItemData(
    val collectionSid: String,
    val itemId: CollectionItemId,
    val dateCreated: Instant,
    val dateUpdated: Instant,
    val dateExpires: Instant?,
    val revision: String,
    val lastEventId: Long,
    val data: JsonObject,
    val isLeftBound: Boolean,
    val isRightBound: Boolean,
    val isRemoved: Boolean
)

/*
 * Decodes a collection's JSON, with snake_case field names and ISO 8601 timestamps, into
 * CollectionMetadataResponse; uniqueName and dateExpires default to null when their keys are
 * absent. toCollectionMetadata tags the result with the given CollectionType.
 */
package com.twilio.sync.operations

import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A list or a map as the service returns it.
 */
@Serializable
data class CollectionMetadataResponse(
    val sid: String,
    @SerialName("unique_name") val uniqueName: String? = null,
    @SerialName("date_created")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateCreated: Instant,
    @SerialName("date_updated")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateUpdated: Instant,
    @SerialName("date_expires")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateExpires: Instant? = null,
    val revision: String,
    @SerialName("last_event_id") val lastEventId: Long,
) {
    /**
     * The response carries no item range, so isEmpty, beginId and endId are left null.
     */
    internal fun toCollectionMetadata(collectionType: CollectionType) = CollectionMetadata(
        collectionType, sid, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId,
        isEmpty = null, beginId = null, endId = null,
    )
}

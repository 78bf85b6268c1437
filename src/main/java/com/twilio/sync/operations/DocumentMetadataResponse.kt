/*
 * Decodes a document's JSON, including its data object, with snake_case field names and ISO 8601
 * timestamps; uniqueName and dateExpires default to null when their keys are absent.
 */
package com.twilio.sync.operations

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A document as the service returns it.
 */
@Serializable
data class DocumentMetadataResponse(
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
    val data: JsonObject,
) {
    /**
     * Copies every field, data included, in the positional order of the DocumentCacheMetadata
     * constructor.
     */
    fun toDocumentCacheMetadata() =
        DocumentCacheMetadata(sid, uniqueName, dateCreated, dateUpdated, dateExpires, revision, lastEventId, data)
}

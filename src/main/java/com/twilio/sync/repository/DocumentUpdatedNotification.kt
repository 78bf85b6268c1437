/*
 * Decodes the payload of a "document_updated" event. The JSON field "id" becomes eventId, and
 * date_created is parsed as an ISO-8601 instant. toPatch hands these values to the document cache
 * as a patch.
 */
package com.twilio.sync.repository

import com.twilio.sync.cache.DocumentCacheMetadataPatch
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A document's new data, as a remote "document_updated" event carries it.
 */
@Serializable
internal data class DocumentUpdatedNotification(
    @SerialName("document_sid") val documentSid: String,
    @SerialName("id") val eventId: Long,
    val revision: String,
    @SerialName("date_created")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateCreated: Instant,
    val data: JsonObject,
) : Notification {
    /**
     * The arguments are positional: sid, revision, eventId, dateCreated, data. Reordering the
     * patch's constructor parameters would silently swap values.
     */
    fun toPatch() = DocumentCacheMetadataPatch(documentSid, revision, eventId, dateCreated, data)
}

/*
 * Stream metadata decoded from the service's JSON. Only sid is required, and a missing unique_name
 * or ISO 8601 date_expires becomes null.
 */
package com.twilio.sync.operations

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StreamMetadataResponse(
    val sid: String,
    @SerialName("unique_name") val uniqueName: String? = null,
    @SerialName("date_expires")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateExpires: Instant? = null
)

/*
 * Models a serialized subscription message; event_type is required, while correlation_id and
 * events default to null when absent.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionMessage(
    @SerialName("correlation_id") val correlationId: Long? = null,
    @SerialName("event_type") val eventType: String,
    val events: List<SubscriptionEvent>? = null
)

/*
 * Serializable subscription request body; all four fields are required, and two use snake_case
 * names: event_protocol_version and correlation_id.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionRequestBody(
    @SerialName("event_protocol_version") val eventProtocolVersion: Int,
    val action: SubscriptionAction,
    @SerialName("correlation_id") val correlationId: Long,
    val requests: Collection<Subscription>
)

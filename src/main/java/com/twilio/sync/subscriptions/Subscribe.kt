/*
 * Describes one entity to subscribe to, serialized under the keys object_sid, object_type and
 * last_event_id.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class Subscribe(
    @SerialName("object_sid") override val entitySid: String,
    @SerialName("object_type") val entityType: String,
    @SerialName("last_event_id") var lastEventId: Long? = null
) : Subscription

/*
 * Carries one decoded subscription event: the entity sid, plus an optional replay status and
 * error.
 */
package com.twilio.sync.subscriptions

import com.twilio.util.ErrorInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing replay_status or error decode as null, but object_sid must be present.
 */
@Serializable
internal data class SubscriptionEvent(
    @SerialName("object_sid")
    val entitySid: String,
    @SerialName("replay_status")
    val replayStatus: ReplayStatus? = null,
    val error: ErrorInfo? = null,
)

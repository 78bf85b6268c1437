/*
 * Serializable unsubscribe message naming one entity by sid and type, usable wherever a
 * Subscription is expected.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Unsubscribe(
    @SerialName("object_sid")
    override val entitySid: String,
    @SerialName("object_type")
    val entityType: String
) : Subscription

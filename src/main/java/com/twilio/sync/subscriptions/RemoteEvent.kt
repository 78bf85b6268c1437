/*
 * Pairs an event's JSON body with its entity sid and event type.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.json.JsonObject

internal data class RemoteEvent(
    val entitySid: String,
    val eventType: String,
    val event: JsonObject
)

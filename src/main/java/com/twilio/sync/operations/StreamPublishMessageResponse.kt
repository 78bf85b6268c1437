/*
 * Holds the sid returned when a stream message is published.
 */
package com.twilio.sync.operations

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal data class StreamPublishMessageResponse(
    @Required val sid: String
)

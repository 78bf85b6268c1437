package com.twilio.sync.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of a remote "stream_removed" event.
 */
@Serializable
internal data class StreamRemovedNotification(@SerialName("stream_sid") val streamSid: String) : Notification

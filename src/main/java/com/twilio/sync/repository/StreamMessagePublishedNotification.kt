package com.twilio.sync.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A message published on a stream, as a remote "stream_message_published" event carries it.
 */
@Serializable
internal data class StreamMessagePublishedNotification(
    @SerialName("stream_sid") val streamSid: String,
    @SerialName("message_sid") val messageSid: String,
    @SerialName("message_data") val messageData: JsonObject,
) : Notification

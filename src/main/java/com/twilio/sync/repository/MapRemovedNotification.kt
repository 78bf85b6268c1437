/*
 * Serializable notification holding a removed map's sid, decoded from the map_sid key.
 */
package com.twilio.sync.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MapRemovedNotification(
    @SerialName("map_sid")
    val mapSid: String,
) : Notification

/*
 * Holds the SID of a removed list as a serializable Notification.
 */
package com.twilio.sync.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key is list_sid, not the property name listSid.
 */
@Serializable
data class ListRemovedNotification(
    @SerialName("list_sid")
    val listSid: String
) : Notification

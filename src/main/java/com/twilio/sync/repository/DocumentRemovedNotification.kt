/*
 * Holds the sid of a removed document, read from a notification payload.
 */
package com.twilio.sync.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The document_sid key is required, since documentSid has no default.
 */
@Serializable
internal data class DocumentRemovedNotification(@SerialName("document_sid") val documentSid: String) : Notification

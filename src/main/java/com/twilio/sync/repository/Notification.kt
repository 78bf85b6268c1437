/*
 * Sealed serializable root letting kotlinx.serialization decode notification subtypes
 * polymorphically.
 */
package com.twilio.sync.repository

import kotlinx.serialization.Serializable

@Serializable
internal sealed interface Notification

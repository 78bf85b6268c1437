/*
 * Sealed serializable base for subscription entries, each identified by its entity sid.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.Serializable

@Serializable sealed interface Subscription {
    val entitySid: String
}

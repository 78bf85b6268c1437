/*
 * Tells takeWhile to keep collecting replies while subscriptions are still waiting; the message
 * itself is not read.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class PendingSubscriptionCheck(private val pendingSubscription: PendingSubscription) {

    suspend fun run(message: SubscriptionMessage): Boolean = pendingSubscription.subscriptions.isNotEmpty()
}

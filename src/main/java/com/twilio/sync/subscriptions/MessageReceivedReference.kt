/*
 * Turns the twilsock message callback into a function object that passes each message type and
 * text to SubscriptionManager.onMessageReceived.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class MessageReceivedReference(
    private val receiver: SubscriptionManager
) : (String, String) -> Unit {

    override operator fun invoke(messageType: String, message: String) {
        receiver.onMessageReceived(messageType, message)
    }
}

/*
 * Forwards each parsed JSON message collected from messagesFlow to
 * SubscriptionManager.handleMessageReceived, one at a time, in collection order.
 */
package com.twilio.sync.subscriptions

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

@ExperimentalSerializationApi
internal class MessageFlowCollector(
    private val manager: SubscriptionManager
) : FlowCollector<JsonObject> {

    override suspend fun emit(value: JsonObject) {
        manager.handleMessageReceived(value)
    }
}

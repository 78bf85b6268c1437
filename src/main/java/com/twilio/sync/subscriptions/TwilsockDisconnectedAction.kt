/*
 * Serves as the twilsock disconnected callback; it ignores its string argument and reports the
 * lost connection to the manager.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class TwilsockDisconnectedAction(
    private val manager: SubscriptionManager
) : (String) -> Unit {

    override operator fun invoke(it: String) {
        manager.onTwilsockDisconnected()
    }
}

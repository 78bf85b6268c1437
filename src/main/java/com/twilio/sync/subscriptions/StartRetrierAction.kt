/*
 * Serves as the twilsock connected callback; each call asks the manager to start its retrier.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class StartRetrierAction(
    private val manager: SubscriptionManager
) : () -> Unit {

    override operator fun invoke() {
        manager.startRetrier()
    }
}

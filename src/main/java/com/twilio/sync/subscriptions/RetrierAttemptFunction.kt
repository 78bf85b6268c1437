/*
 * Runs one retrier attempt by delegating to SubscriptionManager.onRetrierAttempt and returning its
 * result.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class RetrierAttemptFunction(
    private val manager: SubscriptionManager
) {

    suspend fun run(): Result<Unit> = manager.onRetrierAttempt()
}

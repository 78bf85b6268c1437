/*
 * Suspends until the given job completes or is cancelled; the manager calls this under a timeout.
 */
package com.twilio.sync.subscriptions

import kotlinx.coroutines.Job
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class WaitForCorrelationMessages(private val waitCorrelationMessagesJob: Job) {

    suspend fun run() = waitCorrelationMessagesJob.join()
}

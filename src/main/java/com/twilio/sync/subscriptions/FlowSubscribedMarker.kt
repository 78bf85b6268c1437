/*
 * Completes the given deferred when run, signalling that the subscription message flow has a
 * collector, so the request can be sent.
 */
package com.twilio.sync.subscriptions

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
internal class FlowSubscribedMarker(private val onFlowSubscribed: CompletableDeferred<Unit>) {

    suspend fun run(collector: FlowCollector<SubscriptionMessage>) {
        onFlowSubscribed.complete(Unit)
    }
}

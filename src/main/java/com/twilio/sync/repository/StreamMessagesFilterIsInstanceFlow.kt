/*
 * Turns an untyped upstream flow into a typed flow of published stream messages by collecting it
 * through StreamMessagesFilterIsInstanceCollector, which skips every other value.
 */
package com.twilio.sync.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StreamMessagesFilterIsInstanceFlow(
    private val upstream: Flow<Any?>
) : Flow<StreamMessagePublishedNotification> {
    override suspend fun collect(collector: FlowCollector<StreamMessagePublishedNotification>) {
        upstream.collect(StreamMessagesFilterIsInstanceCollector(collector))
    }
}

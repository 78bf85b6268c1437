/*
 * Narrows a flow of published stream messages to one stream: each collect call collects upstream
 * through a new StreamMessagesFilterCollector carrying streamSid.
 */
package com.twilio.sync.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StreamMessagesFilterFlow(
    private val upstream: Flow<StreamMessagePublishedNotification>,
    private val streamSid: String
) : Flow<StreamMessagePublishedNotification> {
    override suspend fun collect(collector: FlowCollector<StreamMessagePublishedNotification>) {
        upstream.collect(StreamMessagesFilterCollector(collector, streamSid))
    }
}

/*
 * Forwards only published stream messages whose streamSid equals the given stream's sid; messages
 * for other streams are skipped without error or emission.
 */
package com.twilio.sync.repository

import kotlinx.coroutines.flow.FlowCollector

internal class StreamMessagesFilterCollector(
    private val collector: FlowCollector<StreamMessagePublishedNotification>,
    private val streamSid: String
) : FlowCollector<StreamMessagePublishedNotification> {
    override suspend fun emit(value: StreamMessagePublishedNotification) {
        if (value.streamSid == streamSid) {
            collector.emit(value)
        }
    }
}

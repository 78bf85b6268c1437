/*
 * Accepts values of any type and forwards only StreamMessagePublishedNotification instances,
 * smart-cast to that type; nulls and other types are dropped.
 */
package com.twilio.sync.repository

import kotlinx.coroutines.flow.FlowCollector

internal class StreamMessagesFilterIsInstanceCollector(
    private val collector: FlowCollector<StreamMessagePublishedNotification>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is StreamMessagePublishedNotification) {
            collector.emit(value)
        }
    }
}

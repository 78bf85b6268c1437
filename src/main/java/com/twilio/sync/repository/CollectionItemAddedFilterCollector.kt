/*
 * Forwards to the wrapped collector only those added-item events whose collectionSid equals the
 * one given at construction; items for other collections are dropped silently.
 */
package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionItemData

import kotlinx.coroutines.flow.FlowCollector

internal class CollectionItemAddedFilterCollector(
    private val collector: FlowCollector<CollectionItemData>,
    private val collectionSid: String
) : FlowCollector<CollectionItemData> {
    override suspend fun emit(value: CollectionItemData) {
        if (value.collectionSid == collectionSid) {
            collector.emit(value)
        }
    }
}

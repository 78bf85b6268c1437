/*
 * Wraps an upstream item flow so a collector sees only one collection's added items: each collect
 * call collects upstream through a new CollectionItemAddedFilterCollector.
 */
package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionItemData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectionItemAddedFilterFlow(
    private val upstream: Flow<CollectionItemData>,
    private val collectionSid: String
) : Flow<CollectionItemData> {
    override suspend fun collect(collector: FlowCollector<CollectionItemData>) {
        // Upstream is only collected while this call runs, and the filter suspends along with it.
        upstream.collect(CollectionItemAddedFilterCollector(collector, collectionSid))
    }
}

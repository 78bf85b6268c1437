package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionItemData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collecting it collects upstream through a new CollectionItemRemovedFilterCollector.
 */
internal class CollectionItemRemovedFilterFlow(
    private val upstream: Flow<CollectionItemData>,
    private val collectionSid: String
) : Flow<CollectionItemData> {
    override suspend fun collect(collector: FlowCollector<CollectionItemData>) {
        // The result is a view of the upstream removed-item flow that is limited to one
        // collection's items.
        upstream.collect(CollectionItemRemovedFilterCollector(collector, collectionSid))
    }
}

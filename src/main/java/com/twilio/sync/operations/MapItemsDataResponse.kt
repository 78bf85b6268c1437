/*
 * Pairs a list of map items with collection metadata, serializable via kotlinx.serialization.
 */
package com.twilio.sync.operations

import kotlinx.serialization.Serializable

@Serializable
data class MapItemsDataResponse(
    val items: List<MapItemDataResponse>,
    val meta: CollectionItemMetadataResponse
)

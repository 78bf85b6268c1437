/*
 * Serializable response pairing list item entries with their collection item metadata.
 */
package com.twilio.sync.operations

import kotlinx.serialization.Serializable

@Serializable
data class ListItemsDataResponse(
    val items: List<ListItemDataResponse>,
    val meta: CollectionItemMetadataResponse
)

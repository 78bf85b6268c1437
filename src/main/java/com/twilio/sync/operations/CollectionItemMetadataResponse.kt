package com.twilio.sync.operations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Paging of a page of items: a token is there when there are more items on that side of the page.
 */
@Serializable
data class CollectionItemMetadataResponse(
    @SerialName("previous_token") val previousToken: String? = null,
    @SerialName("next_token") val nextToken: String? = null,
)

package com.twilio.sync.operations

import com.twilio.sync.sqldelight.cache.persistent.Links
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * URL templates of the service's resources, as the configuration request returns them.
 */
@Serializable
data class ConfigurationLinks(
    val subscriptions: String,
    val documents: String,
    val document: String,
    val maps: String,
    val map: String,
    @SerialName("map_items") val mapItems: String,
    @SerialName("map_item") val mapItem: String,
    val lists: String,
    val list: String,
    @SerialName("list_items") val listItems: String,
    @SerialName("list_item") val listItem: String,
    val streams: String,
    val stream: String,
    @SerialName("stream_messages") val streamMessages: String,
    @SerialName("insights_items") val insightsItems: String,
) {
    /** The row that the cache keeps these links in. */
    fun toLinks() = Links(
        0, subscriptions, documents, document, maps, map, mapItems, mapItem,
        lists, list, listItems, listItem, streams, stream, streamMessages, insightsItems,
    )
}

/*
 * Decodes list and map items from the service and converts them into the shared CollectionItemData
 * form. Each response class maps the snake_case JSON fields to properties and parses the three
 * dates as ISO-8601 instants. A missing date_expires decodes as null. The converters wrap the list
 * index or map key in a CollectionItemId and set the flags the same way every time. The page
 * extensions convert every item in order and pass the page's meta through untouched.
 */
package com.twilio.sync.operations

import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A list item as the service returns it.
 */
@Serializable
data class ListItemDataResponse(
    @SerialName("list_sid") val listSid: String,
    val index: Long,
    @SerialName("date_created")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateCreated: Instant,
    @SerialName("date_updated")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateUpdated: Instant,
    @SerialName("date_expires")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateExpires: Instant? = null,
    val revision: String,
    @SerialName("last_event_id") val lastEventId: Long,
    val data: JsonObject,
) {
    /**
     * The index becomes CollectionItemId.Index. Both bound flags are always true and isRemoved is
     * always false here. A caller decoding a removal event has to override isRemoved with copy, as
     * listItemNotification in SyncRepository does.
     */
    internal fun toCollectionItemData() = CollectionItemData(
        listSid, CollectionItemId.Index(index), dateCreated, dateUpdated, dateExpires, revision, lastEventId, data,
        isLeftBound = true, isRightBound = true, isRemoved = false,
    )
}

/**
 * A map item as the service returns it.
 */
@Serializable
data class MapItemDataResponse(
    @SerialName("map_sid") val mapSid: String,
    val key: String,
    @SerialName("date_created")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateCreated: Instant,
    @SerialName("date_updated")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateUpdated: Instant,
    @SerialName("date_expires")
    @Serializable(with = InstantIso8601Serializer::class)
    val dateExpires: Instant? = null,
    val revision: String,
    @SerialName("last_event_id") val lastEventId: Long,
    val data: JsonObject,
) {
    /**
     * Same conversion as for lists, except the key becomes CollectionItemId.Key.
     */
    internal fun toCollectionItemData() = CollectionItemData(
        mapSid, CollectionItemId.Key(key), dateCreated, dateUpdated, dateExpires, revision, lastEventId, data,
        isLeftBound = true, isRightBound = true, isRemoved = false,
    )
}

/**
 * Converts each item in the order the service sent them. An empty items list gives an empty list
 * that still carries meta.
 */
internal fun ListItemsDataResponse.toCollectionItemsDataResponse() =
    CollectionItemsDataResponse(items.map { it.toCollectionItemData() }, meta)

/**
 * Map counterpart of the list conversion above, with the same ordering and empty-page behaviour.
 */
internal fun MapItemsDataResponse.toCollectionItemsDataResponse() =
    CollectionItemsDataResponse(items.map { it.toCollectionItemData() }, meta)

/*
 * Holds one cached map item, keyed by its map's sid plus the item key, with timestamps, revision,
 * last event id, the JSON payload and three boolean flags. The nested Adapter groups the
 * conversions this row needs.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

data class MapItemCacheData(
  val mapSid: String,
  val key: String,
  val dateCreated: Instant,
  val dateUpdated: Instant,
  val dateExpires: Instant?,
  val revision: String,
  val lastEventId: Long,
  val itemData: JsonObject,
  val isLeftBound: Boolean,
  val isRightBound: Boolean,
  val isRemoved: Boolean,
) {
    /**
     * The three Instant columns map to Long values and itemData maps to a String holding the JSON
     * object.
     */
    class Adapter(
        val dateCreatedAdapter: ColumnAdapter<Instant, Long>,
        val dateUpdatedAdapter: ColumnAdapter<Instant, Long>,
        val dateExpiresAdapter: ColumnAdapter<Instant, Long>,
        val itemDataAdapter: ColumnAdapter<JsonObject, String>,
    )

    /**
     * trimMargin strips the indentation up to each '|'; itemData prints through JsonObject's own
     * toString.
     */
    override fun toString(): String =
        """
      |MapItemCacheData [
      |  mapSid: $mapSid
      |  key: $key
      |  dateCreated: $dateCreated
      |  dateUpdated: $dateUpdated
      |  dateExpires: $dateExpires
      |  revision: $revision
      |  lastEventId: $lastEventId
      |  itemData: $itemData
      |  isLeftBound: $isLeftBound
      |  isRightBound: $isRightBound
      |  isRemoved: $isRemoved
      |]
    """.trimMargin()
}

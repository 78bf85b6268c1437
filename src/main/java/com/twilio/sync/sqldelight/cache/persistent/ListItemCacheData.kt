/*
 * Holds one cached list item, keyed in the queries by list sid and item index. It carries
 * timestamps, revision, last event id, a JSON payload and three flags: left bound, right bound and
 * removed. The nested Adapter carries the column adapters for the three Instant fields and for the
 * JsonObject payload.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

public data class ListItemCacheData(
  public val listSid: String,
  public val itemIndex: Long,
  public val dateCreated: Instant,
  public val dateUpdated: Instant,
  public val dateExpires: Instant?,
  public val revision: String,
  public val lastEventId: Long,
  public val itemData: JsonObject,
  public val isLeftBound: Boolean,
  public val isRightBound: Boolean,
  public val isRemoved: Boolean
) {
  /**
   * trimMargin removes the margin up to each '|' and the blank edge lines, so itemData prints as
   * its JSON text inside a one-field-per-line block.
   */
  override fun toString(): String = """
  |ListItemCacheData [
  |  listSid: $listSid
  |  itemIndex: $itemIndex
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

  /**
   * itemDataAdapter maps the JsonObject to and from a String column, so rows already stored must
   * still decode if that encoding changes.
   */
  public class Adapter(
    public val dateCreatedAdapter: ColumnAdapter<Instant, Long>,
    public val dateUpdatedAdapter: ColumnAdapter<Instant, Long>,
    public val dateExpiresAdapter: ColumnAdapter<Instant, Long>,
    public val itemDataAdapter: ColumnAdapter<JsonObject, String>
  )
}

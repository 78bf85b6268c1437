/*
 * Holds one cached row of list metadata: sid, optional unique name, timestamps, revision, last
 * event id, a nullable emptiness flag and a nullable begin/end index pair. The nested Adapter
 * supplies the column adapters for the three Instant fields.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

public data class ListCacheMetadata(
  public val sid: String,
  public val uniqueName: String?,
  public val dateCreated: Instant,
  public val dateUpdated: Instant,
  public val dateExpires: Instant?,
  public val revision: String,
  public val lastEventId: Long,
  public val isEmpty: Boolean?,
  public val beginIndex: Long?,
  public val endIndex: Long?
) {
  /**
   * trimMargin strips each line up to and including its leading '|' and drops the blank first and
   * last lines, so the text starts with 'ListCacheMetadata [' and shows one field per line.
   */
  override fun toString(): String = """
  |ListCacheMetadata [
  |  sid: $sid
  |  uniqueName: $uniqueName
  |  dateCreated: $dateCreated
  |  dateUpdated: $dateUpdated
  |  dateExpires: $dateExpires
  |  revision: $revision
  |  lastEventId: $lastEventId
  |  isEmpty: $isEmpty
  |  beginIndex: $beginIndex
  |  endIndex: $endIndex
  |]
  """.trimMargin()

  /**
   * Each adapter converts an Instant to and from the Long kept in its column.
   */
  public class Adapter(
    public val dateCreatedAdapter: ColumnAdapter<Instant, Long>,
    public val dateUpdatedAdapter: ColumnAdapter<Instant, Long>,
    public val dateExpiresAdapter: ColumnAdapter<Instant, Long>
  )
}

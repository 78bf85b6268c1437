/*
 * Holds one cached map's metadata row: its sid and optional unique name, created, updated and
 * expiry instants, revision, last event id, a nullable emptiness flag and optional begin and end
 * keys.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class MapCacheMetadata(
  val sid: String,
  val uniqueName: String?,
  val dateCreated: Instant,
  val dateUpdated: Instant,
  val dateExpires: Instant?,
  val revision: String,
  val lastEventId: Long,
  val isEmpty: Boolean?,
  val beginKey: String?,
  val endKey: String?,
) {
    /**
     * One adapter per Instant column, each converting between Instant and a Long column value.
     */
    class Adapter(
        val dateCreatedAdapter: ColumnAdapter<Instant, Long>,
        val dateUpdatedAdapter: ColumnAdapter<Instant, Long>,
        val dateExpiresAdapter: ColumnAdapter<Instant, Long>,
    )

    /**
     * trimMargin strips the indentation up to each '|', so the result is one 'name: value' line
     * per field inside brackets.
     */
    override fun toString(): String =
        """
      |MapCacheMetadata [
      |  sid: $sid
      |  uniqueName: $uniqueName
      |  dateCreated: $dateCreated
      |  dateUpdated: $dateUpdated
      |  dateExpires: $dateExpires
      |  revision: $revision
      |  lastEventId: $lastEventId
      |  isEmpty: $isEmpty
      |  beginKey: $beginKey
      |  endKey: $endKey
      |]
    """.trimMargin()
}

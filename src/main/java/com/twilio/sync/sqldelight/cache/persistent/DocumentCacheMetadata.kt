/*
 * Holds one cached document's metadata: identity, timestamps, revision, last event id and JSON
 * body. toString prints every field on its own line. Adapter bundles the SQLDelight column
 * converters that store the Instant fields as Long and documentData as String.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

data class DocumentCacheMetadata(
  val sid: String,
  val uniqueName: String?,
  val dateCreated: Instant,
  val dateUpdated: Instant,
  val dateExpires: Instant?,
  val revision: String,
  val lastEventId: Long,
  val documentData: JsonObject
) {
  override fun toString(): String {
    // trimMargin removes the leading whitespace and '|' from each line, so each field prints
    // indented two spaces under the header.
    return """
      |DocumentCacheMetadata [
      |  sid: $sid
      |  uniqueName: $uniqueName
      |  dateCreated: $dateCreated
      |  dateUpdated: $dateUpdated
      |  dateExpires: $dateExpires
      |  revision: $revision
      |  lastEventId: $lastEventId
      |  documentData: $documentData
      |]
      """.trimMargin()
  }

  class Adapter(
    val dateCreatedAdapter: ColumnAdapter<Instant, Long>,
    val dateUpdatedAdapter: ColumnAdapter<Instant, Long>,
    val dateExpiresAdapter: ColumnAdapter<Instant, Long>,
    val documentDataAdapter: ColumnAdapter<JsonObject, String>
  )
}

/*
 * Builds MapCacheMetadata from the ten values the sid-or-unique-name cursor mapper extracts,
 * copying each one positionally into the constructor. It has the function type that mapper expects
 * as its mapper parameter.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import kotlinx.datetime.Instant

internal object SelectBySidOrUniqueNameMetadataFactory :
    (String, String?, Instant, Instant, Instant?, String, Long, Boolean?, String?, String?) -> MapCacheMetadata {
  /**
   * The positional constructor call means the argument order here must mirror both the cursor
   * columns and the MapCacheMetadata parameter list.
   */
  override fun invoke(
    sid: String,
    uniqueName: String?,
    dateCreated: Instant,
    dateUpdated: Instant,
    dateExpires: Instant?,
    revision: String,
    version: Long,
    isDeleted: Boolean?,
    data: String?,
    owner: String?
  ): MapCacheMetadata = MapCacheMetadata(
    sid,
    uniqueName,
    dateCreated,
    dateUpdated,
    dateExpires,
    revision,
    version,
    isDeleted,
    data,
    owner
  )
}

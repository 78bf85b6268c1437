/*
 * Forwards ten already-decoded column values positionally into the ListCacheMetadata constructor.
 * It serves as the default mapper for rows that the select-by-sid-or-unique-name cursor mapping
 * reads.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import kotlin.jvm.functions.Function10
import kotlinx.datetime.Instant

internal object SelectBySidOrUniqueNameMapper : Function10<String, String?, Instant, Instant, Instant?, String, Long, Boolean?, Long?, Long?, com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata> {
  /**
   * Parameter order is the contract with the cursor mapping, which supplies the columns as index 0
   * through 9.
   */
  override fun invoke(
    sid: String,
    uniqueName: String?,
    dateCreated: Instant,
    dateUpdated: Instant,
    dateExpires: Instant?,
    revision: String,
    length: Long,
    lastEventIdMayHaveGaps: Boolean?,
    beginIndex: Long?,
    endIndex: Long?
  ): ListCacheMetadata = ListCacheMetadata(
    sid,
    uniqueName,
    dateCreated,
    dateUpdated,
    dateExpires,
    revision,
    length,
    lastEventIdMayHaveGaps,
    beginIndex,
    endIndex)
}

/*
 * Supplies a ten-argument mapper that builds MapCacheMetadata from decoded row values. It passes
 * each argument straight through in the order received. Its type matches the mapper parameter of
 * SelectBySidCursorMapper, so it can turn each row that mapper reads into a MapCacheMetadata.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.twilio.sync.sqldelight.cache.persistent.MapCacheMetadata
import kotlinx.datetime.Instant

internal object SelectBySidMetadataFactory :
    (String, String?, Instant, Instant, Instant?, String, Long, Boolean?, String?, String?) -> MapCacheMetadata {
  /**
   * The arguments go to the constructor by position, so their order must stay in step with the
   * MapCacheMetadata constructor and the cursor column order.
   */
  override fun invoke(
    sid_: String,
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
    sid_,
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

/*
 * Reads a cursor row into a ListCacheMetadata, decoding the stored longs into Instant values
 * through the database adapters before calling the mapper.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlCursor
import com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata
import kotlin.jvm.functions.Function10
import kotlinx.datetime.Instant

internal class SelectByUniqueNameCursorMapping(
  private val mapper: Function10<String, String?, Instant, Instant, Instant?, String, Long, Boolean?, Long?, Long?, ListCacheMetadata>,
  private val impl: ListMetadataQueriesImpl
) : kotlin.Function1<SqlCursor, com.twilio.sync.sqldelight.cache.persistent.ListCacheMetadata> {
  /**
   * A NULL in a !! column throws. Column 4 is decoded only when present, and column 7 becomes true
   * only for the value 1.
   */
  override fun invoke(cursor: SqlCursor): ListCacheMetadata =
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      impl.database.listCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
      impl.database.listCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { impl.database.listCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8),
      cursor.getLong(9)
    )
}

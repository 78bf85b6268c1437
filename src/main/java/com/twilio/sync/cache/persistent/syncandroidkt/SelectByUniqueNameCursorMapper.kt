/*
 * Converts a cursor row into type T. It reads ten columns by index, decodes the long timestamps
 * through the metadata adapters on impl.database, and passes everything to the mapper in order.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlCursor
import kotlinx.datetime.Instant

internal class SelectByUniqueNameCursorMapper<out T : Any>(
    private val mapper: (sid: String, uniqueName: String?, dateCreated: Instant, dateUpdated: Instant, dateExpires: Instant?, revision: String, version: Long, isDeleted: Boolean?, data: String?, owner: String?) -> T,
  private val impl: MapMetadataQueriesImpl
) : (SqlCursor) -> T {
  /**
   * Columns 0, 2, 3, 5 and 6 must be non-null or the assertion throws. Column 4 stays null when
   * absent. Column 7 is true only when it holds 1.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getString(0)!!,
    cursor.getString(1),
    impl.database.mapCacheMetadataAdapter.dateCreatedAdapter.decode(cursor.getLong(2)!!),
    impl.database.mapCacheMetadataAdapter.dateUpdatedAdapter.decode(cursor.getLong(3)!!),
    cursor.getLong(4)?.let { impl.database.mapCacheMetadataAdapter.dateExpiresAdapter.decode(it) },
    cursor.getString(5)!!,
    cursor.getLong(6)!!,
    // boolean column is stored as 0/1
    cursor.getLong(7)?.let { it == 1L },
    cursor.getString(8),
    cursor.getString(9)
  )
}

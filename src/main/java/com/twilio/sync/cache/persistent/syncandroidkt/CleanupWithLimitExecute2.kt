/*
 * Callback that binds the stored limit to placeholder 1 of the prepared statement it is handed.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CleanupWithLimitExecute2(
  private val limit: Long
) : kotlin.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, limit)
  }
}

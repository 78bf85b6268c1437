/*
 * Binds sid and then itemIndex to placeholders 1 and 2, passing a null itemIndex through to
 * bindLong unchanged.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ResetEndIndexIfLessExecute(
  private val sid: String,
  private val itemIndex: Long?
) : kotlin.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, sid)
    statement.bindLong(2, itemIndex)
  }
}

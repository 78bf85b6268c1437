/*
 * Binds the stored sid to the first placeholder, so the statement acts on the row with that sid.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteBySidExecute(
  private val sid: String
) : kotlin.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, sid)
  }
}

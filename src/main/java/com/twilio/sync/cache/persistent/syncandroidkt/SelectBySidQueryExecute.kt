/*
 * Binds the query's sid to the first placeholder when the select-by-sid statement is executed.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectBySidQueryExecute(
  private val query: ListMetadataQueriesImpl.SelectBySidQuery<*>
) : kotlin.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.sid)
  }
}

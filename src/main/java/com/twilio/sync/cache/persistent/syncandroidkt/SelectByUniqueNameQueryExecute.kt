/*
 * Binds the query's uniqueName to placeholder 1 each time the select-by-unique-name statement
 * runs.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectByUniqueNameQueryExecute(
  private val query: ListMetadataQueriesImpl.SelectByUniqueNameQuery<*>
) : kotlin.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.uniqueName)
  }
}

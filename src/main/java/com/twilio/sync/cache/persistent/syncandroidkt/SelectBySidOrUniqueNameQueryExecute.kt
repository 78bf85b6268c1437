/*
 * Binds the query's single sidOrUniqueName value to both placeholders 1 and 2, so one input string
 * is matched against two positions in the statement.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectBySidOrUniqueNameQueryExecute(
  private val query: ListMetadataQueriesImpl.SelectBySidOrUniqueNameQuery<*>
) : kotlin.Function1<SqlPreparedStatement, kotlin.Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.sidOrUniqueName)
    statement.bindString(2, query.sidOrUniqueName)
  }
}

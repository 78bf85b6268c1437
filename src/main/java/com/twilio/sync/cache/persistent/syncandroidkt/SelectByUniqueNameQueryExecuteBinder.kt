/*
 * Binds the uniqueName held by the given SelectByUniqueNameQuery to parameter index 1 of the
 * prepared statement. The value is read at each invocation.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectByUniqueNameQueryExecuteBinder(
    private val query: MapMetadataQueriesImpl.SelectByUniqueNameQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.uniqueName)
    }
}

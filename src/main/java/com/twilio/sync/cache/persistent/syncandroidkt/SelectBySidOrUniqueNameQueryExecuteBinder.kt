/*
 * Binds the query's sidOrUniqueName value to both placeholder 1 and placeholder 2 of a prepared
 * statement. A single lookup string therefore fills both placeholders of the SQL it runs.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectBySidOrUniqueNameQueryExecuteBinder(
    private val query: MapMetadataQueriesImpl.SelectBySidOrUniqueNameQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.sidOrUniqueName)
        statement.bindString(2, query.sidOrUniqueName)
    }
}

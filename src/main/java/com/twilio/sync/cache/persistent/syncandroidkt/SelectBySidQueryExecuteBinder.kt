package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Reads sid from the given SelectBySidQuery at the moment of invocation and binds it to parameter
 * index 1 of the prepared statement.
 */
internal class SelectBySidQueryExecuteBinder(
    private val query: MapMetadataQueriesImpl.SelectBySidQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, query.sid)
    }
}

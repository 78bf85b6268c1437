/*
 * Binds a sid to parameter 1 and an item key to parameter 2 of a prepared statement. Swapping the
 * two would bind each value to the wrong placeholder.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ResetBeginKeyIfGreaterBinder(
    private val sid: String,
    private val itemKey: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, sid)
        statement.bindString(2, itemKey)
    }
}

/*
 * Fills the first two placeholders of a prepared statement with a sid and then an item key. This
 * order must match the placeholder order of the SQL it is used with.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ResetBeginKeyIfEqualsBinder(
    private val sid: String,
    private val itemKey: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, sid)
        statement.bindString(2, itemKey)
    }
}

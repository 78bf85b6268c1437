/*
 * Writes a sid and an item key into placeholders 1 and 2 of a prepared statement. SQLDelight
 * indexes are 1-based, so the sid always goes first.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ResetEndKeyIfEqualsBinder(
    private val sid: String,
    private val itemKey: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, sid)
        statement.bindString(2, itemKey)
    }
}

/*
 * Binds the sid to index 1 and the item key to index 2 of a prepared statement. The target SQL
 * must list its placeholders in that order.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ResetEndKeyIfLessBinder(
    private val sid: String,
    private val itemKey: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, sid)
        statement.bindString(2, itemKey)
    }
}

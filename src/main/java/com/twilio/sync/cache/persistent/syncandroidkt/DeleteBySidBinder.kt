/*
 * Binds a sid string to parameter index 1 of a prepared SQLDelight statement each time it is
 * invoked.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteBySidBinder(
    private val sid: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, sid)
    }
}

/*
 * Binds one Long limit to parameter index 1 of a prepared SQLDelight statement, the same way
 * CleanupWithLimitBinder does.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CleanupWithLimitBinderAlt(
    private val limit: Long
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, limit)
    }
}

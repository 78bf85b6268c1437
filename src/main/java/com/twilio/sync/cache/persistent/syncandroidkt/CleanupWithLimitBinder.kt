/*
 * Binds one row limit to parameter index 1 of a prepared SQLDelight statement each time it is
 * invoked.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CleanupWithLimitBinder(
    private val limit: Long
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, limit)
    }
}

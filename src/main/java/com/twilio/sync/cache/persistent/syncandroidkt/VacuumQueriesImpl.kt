/*
 * Runs SQLite VACUUM on the shared driver with no bind parameters. SQLite rejects VACUUM while a
 * transaction is open.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.twilio.sync.sqldelight.cache.persistent.VacuumQueries

internal class VacuumQueriesImpl(
  private val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), VacuumQueries {
  public override fun vacuum(): Unit {
    driver.execute(-1768309658, """VACUUM""", 0)
  }
}

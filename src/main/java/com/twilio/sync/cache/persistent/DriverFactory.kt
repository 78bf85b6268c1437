/*
 * Builds the SQLDelight Android driver for the sync cache, either a named on-disk database chosen
 * per account or an unnamed in-memory one. A configuration callback turns the SQLite journal off
 * each time the database opens.
 */
package com.twilio.sync.cache.persistent

import androidx.sqlite.db.SupportSQLiteDatabase

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import com.twilio.util.AccountDescriptor
import com.twilio.util.ApplicationContextHolder

class DriverFactory {
    fun createDriver(accountDescriptor: AccountDescriptor, isInMemoryDatabase: Boolean): SqlDriver {
        val appContext = ApplicationContextHolder.getApplicationContext()
        // A null name makes AndroidSqliteDriver open an in-memory database, so nothing is written
        // to disk.
        val databaseName = if (isInMemoryDatabase) null else getDatabaseName(accountDescriptor)
        val schema = SyncDatabase.schema
        val closeJournal = object : AndroidSqliteDriver.Callback(schema) {
            override fun onConfigure(db: SupportSQLiteDatabase) {
                super.onConfigure(db)
                // Runs after the base configuration and before any schema creation or upgrade.
                setPragma(db, "JOURNAL_MODE = OFF")
            }

            private fun setPragma(db: SupportSQLiteDatabase, pragma: String) {
                db.query("PRAGMA $pragma").apply {
                    moveToFirst()
                    close()
                }
            }
        }
        return AndroidSqliteDriver(
            SyncDatabase.schema,
            appContext,
            name = databaseName,
            callback = closeJournal
        )
    }
}

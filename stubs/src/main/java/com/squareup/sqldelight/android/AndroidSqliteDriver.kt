// Stand-in for SQLDelight's Android driver (com.squareup.sqldelight:android-driver, an AAR that cannot
// be had here), with the members the sync client's DriverFactory calls. It runs the statements on
// Android's own SQLite (SQLiteOpenHelper), a file database or, with a null name, one in memory.
package com.squareup.sqldelight.android

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement

class AndroidSqliteDriver(
    schema: SqlDriver.Schema,
    context: Context,
    name: String? = null,
    callback: Callback = Callback(schema),
) : SqlDriver {

    open class Callback(private val schema: SqlDriver.Schema) {
        internal lateinit var driver: AndroidSqliteDriver

        open fun onConfigure(db: SupportSQLiteDatabase) {}

        /**
         * schema.create runs through this same driver, whose statements reach db through
         * callbackDatabase while the callback runs; SQLDelight's driver instead wraps db in a new
         * driver for the callback.
         */
        open fun onCreate(db: SupportSQLiteDatabase) {
            schema.create(driver)
        }

        open fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(driver, oldVersion, newVersion)
        }
    }

    private val transactions = ThreadLocal<Transacter.Transaction>()
    // The database that onCreate / onUpgrade run on, while they run; the helper is not reentrant.
    private var callbackDatabase: SQLiteDatabase? = null

    private val helper = object : SQLiteOpenHelper(context, name, null, schema.version) {
        override fun onConfigure(db: SQLiteDatabase) {
            callback.onConfigure(SupportSQLiteDatabase(db))
        }

        override fun onCreate(db: SQLiteDatabase) = onDatabase(db) { callback.onCreate(SupportSQLiteDatabase(db)) }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            onDatabase(db) { callback.onUpgrade(SupportSQLiteDatabase(db), oldVersion, newVersion) }

        private fun onDatabase(db: SQLiteDatabase, block: () -> Unit) {
            callbackDatabase = db
            try {
                block()
            } finally {
                callbackDatabase = null
            }
        }
    }

    init {
        callback.driver = this
    }

    private val database: SQLiteDatabase
        get() = callbackDatabase ?: helper.writableDatabase

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ) {
        // identifier is ignored, so each call compiles a fresh statement that use closes
        // afterwards; SQLDelight's driver caches compiled statements by identifier.
        database.compileStatement(sql).use { statement ->
            binders?.invoke(Statement(statement))
            statement.execute()
        }
    }

    override fun executeQuery(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): SqlCursor {
        val arguments = arrayOfNulls<Any?>(parameters)
        binders?.invoke(object : SqlPreparedStatement {
            override fun bindBytes(index: Int, bytes: ByteArray?) { arguments[index - 1] = bytes }
            override fun bindLong(index: Int, long: Long?) { arguments[index - 1] = long }
            override fun bindDouble(index: Int, double: Double?) { arguments[index - 1] = double }
            override fun bindString(index: Int, string: String?) { arguments[index - 1] = string }
        })
        val cursor = database.rawQueryWithFactory({ db, driver, editTable, query ->
            arguments.forEachIndexed { i, value -> Statement(query).bind(i + 1, value) }
            android.database.sqlite.SQLiteCursor(driver, editTable, query)
        }, sql, null, "")
        return AndroidCursor(cursor)
    }

    override fun newTransaction(): Transacter.Transaction {
        val enclosing = transactions.get()
        val transaction = Transaction(enclosing)
        transactions.set(transaction)
        if (enclosing == null) database.beginTransactionNonExclusive()
        return transaction
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun close() {
        helper.close()
    }

    private inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?,
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean) {
            if (enclosingTransaction == null) {
                if (successful) database.setTransactionSuccessful()
                database.endTransaction()
            }
            transactions.set(enclosingTransaction)
        }
    }

    private class Statement(private val program: SQLiteProgram) : SqlPreparedStatement {
        fun bind(index: Int, value: Any?) = when (value) {
            null -> program.bindNull(index)
            is ByteArray -> program.bindBlob(index, value)
            is Long -> program.bindLong(index, value)
            is Double -> program.bindDouble(index, value)
            else -> program.bindString(index, value.toString())
        }

        override fun bindBytes(index: Int, bytes: ByteArray?) = bind(index, bytes)
        override fun bindLong(index: Int, long: Long?) = bind(index, long)
        override fun bindDouble(index: Int, double: Double?) = bind(index, double)
        override fun bindString(index: Int, string: String?) = bind(index, string)
    }

    private class AndroidCursor(private val cursor: android.database.Cursor) : SqlCursor {
        override fun next() = cursor.moveToNext()
        override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int) = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun close() = cursor.close()
    }
}

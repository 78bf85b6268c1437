// Stand-in for androidx.sqlite's SupportSQLiteDatabase (an AAR that cannot be had here), with the
// member the sync client's DriverFactory calls; backed by Android's own SQLiteDatabase.
package androidx.sqlite.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SupportSQLiteDatabase(val database: SQLiteDatabase) {
    fun query(query: String): Cursor = database.rawQuery(query, null)
}

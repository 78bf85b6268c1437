package com.twilio.sync.client

import android.content.Context
import com.twilio.sync.cache.persistent.databaseNamePrefix
import com.twilio.sync.cache.persistent.getDatabaseName
import com.twilio.sync.utils.ConnectionState
import com.twilio.util.AccountDescriptor
import com.twilio.util.ErrorInfo
import kotlinx.coroutines.flow.SharedFlow

/**
 * Client of the Sync service: documents, lists, maps and streams of one account.
 */
interface SyncClient {

    /**
     * Events of the client itself.
     */
    interface Events {
        /** Emitted when the connection to the Sync service changes. */
        val onConnectionStateChanged: SharedFlow<ConnectionState>

        /** Emitted on an error that no call reports. */
        val onError: SharedFlow<ErrorInfo>
    }

    val documents: Documents

    val lists: Lists

    val maps: Maps

    val streams: Streams

    val connectionState: ConnectionState

    val events: Events

    /**
     * Closes the connection and releases what the client holds; with [logout] the local cache of
     * this account is deleted as well.
     */
    fun shutdown(logout: Boolean = false)

    companion object
}

/** Deletes the local cache of [account]. */
fun SyncClient.Companion.clearCacheForAccount(context: Context, account: AccountDescriptor) {
    context.deleteDatabase(getDatabaseName(account))
}

/** Deletes the local caches of every account but [account]. */
fun SyncClient.Companion.clearCacheForOtherAccounts(context: Context, account: AccountDescriptor) {
    val kept = getDatabaseName(account)
    context.databaseList()
        .filter { it.startsWith(databaseNamePrefix) && it.endsWith(".db") && it != kept }
        .forEach { context.deleteDatabase(it) }
}

/** Deletes the local caches of all accounts. */
fun SyncClient.Companion.clearAllCaches(context: Context) {
    context.databaseList()
        .filter { it.startsWith(databaseNamePrefix) && it.endsWith(".db") }
        .forEach { context.deleteDatabase(it) }
}

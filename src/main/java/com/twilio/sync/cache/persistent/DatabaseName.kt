package com.twilio.sync.cache.persistent

import com.twilio.util.AccountDescriptor

internal const val databaseNamePrefix = "twilio_sync_"

/**
 * File name of the local cache of one account: one file per account, service and identity. The
 * identity is hex encoded, so any identity makes a valid file name.
 */
internal fun getDatabaseName(accountDescriptor: AccountDescriptor): String = with(accountDescriptor) {
    val identityHex = identity.encodeToByteArray().joinToString("") { "%02x".format(it) }
    "$databaseNamePrefix${accountSid}_${instanceSid}_$identityHex.db"
}

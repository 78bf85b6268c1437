/*
 * Persists one AccountDescriptor as a JSON string in a string preference; clear empties that
 * string, which isEmpty then reports.
 */
package com.twilio.sync.client

import com.twilio.util.AccountDescriptor
import com.twilio.util.stringPreference
import kotlinx.serialization.encodeToString

internal class AccountStorage {
    private var serializedAccount: String by stringPreference()

    fun isEmpty() = serializedAccount.isEmpty()

    /**
     * Decodes on every read, so check isEmpty first: an empty string is not valid JSON.
     */
    var account: AccountDescriptor
        get() {
            val json = com.twilio.util.json
            return json.decodeFromString(serializedAccount)
        }
        set(value) {
            val json = com.twilio.util.json
            serializedAccount = json.encodeToString(value)
        }

    fun clear() {
        serializedAccount = ""
    }
}

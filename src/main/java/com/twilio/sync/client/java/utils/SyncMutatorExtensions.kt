/*
 * Adapts a text-based SyncMutator to JsonObject values: input is serialized, output is parsed
 * back, and null passes through either way.
 */
package com.twilio.sync.client.java.utils

import com.twilio.util.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

fun SyncMutator.wrap(): ((JsonObject?) -> JsonObject?) = { currentData ->
    mutate(currentData?.toString())?.let { json.decodeFromString<JsonObject>(it) }
}

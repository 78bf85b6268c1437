/*
 * Serializes the JSON object to text for the string-based SyncMutator and decodes its output back
 * into a JsonObject. A null output stays null.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.util.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

internal suspend fun mutateDocumentWithTtlMutator(mutator: SyncMutator, jsonObject: JsonObject): JsonObject? =
    mutator.mutate(jsonObject.toString())?.run { json.decodeFromString<JsonObject?>(this) }

package com.twilio.sync.client.java

import kotlinx.serialization.json.JsonObject

// Adapts the plain wrapped mutator to the suspending form that mutateData expects.
internal class MutateDataConversion(private val function: (JsonObject) -> JsonObject?) :
    suspend (JsonObject) -> JsonObject? {
    /**
     * Calls the wrapped mutator directly, so this invoke never suspends.
     */
    override suspend fun invoke(p1: JsonObject): JsonObject? {
        return function(p1)
    }
}

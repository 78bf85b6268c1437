// Stand-in for the JSON helpers of Twilio's shared util library (com.twilio.util), which cannot be had.
package com.twilio.util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

fun emptyJsonObject() = JsonObject(emptyMap())

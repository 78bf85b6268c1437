package com.twilio.sync.operations

import kotlin.time.Duration
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Puts the time to live in whole seconds; 0 stands for an infinite one.
 */
internal fun JsonObjectBuilder.putTtl(ttl: Duration) {
    put("ttl", if (ttl.isInfinite()) 0 else ttl.inWholeSeconds)
}

package com.twilio.sync.repository

import kotlin.time.Duration

/**
 * How an entity is opened: created anew, opened or else created, or opened only if it exists.
 */
internal sealed class OpenOptions {
    data class CreateNew(val uniqueName: String?, val ttl: Duration) : OpenOptions()

    data class OpenOrCreate(val uniqueName: String, val ttl: Duration) : OpenOptions()

    data class OpenExisting(val sidOrUniqueName: String) : OpenOptions()
}

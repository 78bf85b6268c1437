package com.twilio.sync.utils

/**
 * Something that holds resources until it is closed.
 */
interface Closeable {
    fun close()
}

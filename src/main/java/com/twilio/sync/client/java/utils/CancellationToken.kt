package com.twilio.sync.client.java.utils

/**
 * Returned by the Java API's operations: cancel stops the operation, and its listener is not called.
 */
fun interface CancellationToken {
    fun cancel()
}

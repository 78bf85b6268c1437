/*
 * A suspending, closeable pull iterator: call hasNext before each next, and close it when done.
 */
package com.twilio.sync.utils

import com.twilio.util.TwilioException
import kotlin.coroutines.cancellation.CancellationException

interface SyncIterator<out T> : Closeable {
    @Throws(TwilioException::class)
    fun next(): T

    @Throws(TwilioException::class, CancellationException::class)
    suspend fun hasNext(): Boolean
}

/*
 * Adapts a coroutine channel to SyncIterator, passing each received element through transform and
 * rethrowing any failure as a TwilioException marked as an iterator error.
 */
package com.twilio.sync.utils

import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import com.twilio.util.toTwilioExceptionSync
import kotlinx.coroutines.channels.ReceiveChannel

class SyncIteratorImpl<T : Any, out R : Any>(
    private val channel: ReceiveChannel<T>,
    private val transform: (T) -> R,
) : SyncIterator<R> {
    /**
     * The channel iterator yields an element only after hasNext has returned true, so calling next
     * without it fails.
     */
    private val channelIterator = this.channel.iterator()

    override fun next(): R {
        return runCatching { transform(channelIterator.next()) }
            .getOrElse { throw it.toTwilioExceptionSync(ErrorReason.IteratorError) }
    }

    override suspend fun hasNext(): Boolean {
        return runCatching { channelIterator.hasNext() }
            .getOrElse { throw it.toTwilioException(ErrorReason.IteratorError) }
    }

    override fun close() {
        channel.cancel()
    }
}

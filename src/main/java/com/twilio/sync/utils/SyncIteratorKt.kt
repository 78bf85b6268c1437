package com.twilio.sync.utils

import com.twilio.util.TwilioException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Runs [block] for every remaining element and closes the iterator afterwards, also on failure. */
@Throws(TwilioException::class)
suspend inline fun <T : Any> SyncIterator<T>.forEach(block: (T) -> Unit) {
    try {
        while (hasNext()) {
            block(next())
        }
    } finally {
        close()
    }
}

/**
 * Nothing is read until collection starts.
 */
fun <T : Any> SyncIterator<T>.asFlow(): Flow<T> = flow {
    // The finally block also runs when the collector stops early or is cancelled.
    try {
        while (hasNext()) {
            emit(next())
        }
    } finally {
        close()
    }
}

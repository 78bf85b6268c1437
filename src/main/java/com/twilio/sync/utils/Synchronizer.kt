package com.twilio.sync.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Base of the wrappers that hand each call on to [delegate] in the client's own coroutine context,
 * so the client's state is only touched from its own thread whichever thread calls.
 */
open class Synchronizer<T>(
    protected val coroutineScope: CoroutineScope,
    protected val delegate: T,
) {
    protected suspend fun <R> doSynchronizeSuspend(block: suspend T.() -> R): R =
        withContext(coroutineScope.coroutineContext) { delegate.block() }
}

/*
 * Runs suspending work and reports its outcome to a callback listener. invoke launches the block
 * in coroutineScope and switches to listenersDispatcher before calling onSuccess or onFailure. A
 * failure is first turned into ErrorInfo. The returned CancellationToken cancels the launched job.
 */
package com.twilio.sync.client.java.utils

import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListenerNotifier(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val listenersDispatcher: CoroutineDispatcher
) {
    operator fun <T> invoke(
        listener: SuccessListener<T>,
        defaultReason: ErrorReason = ErrorReason.Unknown,
        block: suspend () -> T,
    ): CancellationToken {
        val job = coroutineScope.launch {
            // runCatching turns any exception from block into a failed Result, so it reaches the
            // listener instead of escaping the job.
            runCatching { block() }.apply {
                onSuccess { result ->
                    withContext(listenersDispatcher) {
                        listener.onSuccess(result)
                    }
                }
                onFailure { failure ->
                    val errorInfo = failure.toTwilioException(defaultReason).errorInfo
                    withContext(listenersDispatcher) {
                        listener.onFailure(errorInfo)
                    }
                }
            }
        }

        return CancellationToken { job.cancel() }
    }
}

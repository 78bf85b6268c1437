/*
 * Runs a data mutation with a time-to-live on the wrapped document and reports the result to a
 * listener. The TTL in seconds becomes a Duration, so 90 gives a 90-second TTL. The wrapped
 * mutator is adapted to a suspending function. The outcome goes to a small success or failure
 * object that calls the listener on the notifier's dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.wrap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class MutateDataWithTtlAction(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val reason: ErrorReason,
    private val impl: SyncDocumentJavaImpl,
    private val ttlSeconds: Long,
    private val mutator: SyncMutator
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result: Result<Any?> = runCatching {
            impl.syncDocument.mutateDataWithTtl(
                ttlSeconds.toDuration(DurationUnit.SECONDS),
                MutateDataWithTtlConversion(mutator.wrap())
            )
            impl
        }
        result.onSuccess {
            withContext(notifier.listenersDispatcher) {
                MutateDataWithTtlSuccess(listener, it).invoke()
            }
        }
        if (result.isFailure) {
            val exception = result.exceptionOrNull()
            // Any failure is mapped to error info tagged with the given reason before the listener
            // sees it.
            val error = exception!!.toTwilioException(reason).errorInfo
            withContext(notifier.listenersDispatcher) {
                MutateDataWithTtlFailure(listener, error).invoke()
            }
        }
    }
}

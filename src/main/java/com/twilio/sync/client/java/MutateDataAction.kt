/*
 * Runs one data mutation on the wrapped document and reports the outcome to a Java-style listener.
 * The wrapped mutator is adapted to a suspending function, and any thrown exception is turned into
 * error info using the given reason. Each callback runs on the notifier's listener dispatcher.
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

private class MutateDataAction(
    private val notifier: ListenerNotifier,
    private val listener: SuccessListener<Any?>,
    private val reason: ErrorReason,
    private val impl: SyncDocumentJavaImpl,
    private val mutator: SyncMutator
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result: Result<Any?> = runCatching {
            impl.syncDocument.mutateData(MutateDataConversion(mutator.wrap()))
            // The success value is the wrapper itself, not the new data.
            impl
        }
        result.onSuccess {
            withContext(notifier.listenersDispatcher) {
                listener.onSuccess(it)
            }
        }
        if (result.isFailure) {
            val exception = result.exceptionOrNull()
            val error = exception!!.toTwilioException(reason).errorInfo
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(error)
            }
        }
    }
}

/*
 * Wraps a suspending map iterator for Java callers. Reading the next item is direct and
 * synchronous, while checking for more items launches a coroutine in the notifier's scope. That
 * coroutine reports the result through a callback and returns a token that can cancel it.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.entities.SyncMap
import com.twilio.sync.utils.SyncIterator
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.toTwilioException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncMapIteratorJavaImpl(
    private val notifyListener: ListenerNotifier,
    private val syncIterator: SyncIterator<SyncMap.Item>
) : SyncIteratorJava<SyncMapJava.Item> {

    @Throws(TwilioException::class)
    override fun next(): SyncMapJava.Item {
        // Converts the underlying map item into its Java-facing item type before returning it.
        return syncIterator.next().toSyncMapJavaItem()
    }

    /**
     * Returns immediately; the boolean or the ErrorInfo arrives later through the callback.
     */
    override fun hasNext(callback: SuccessListener<Boolean>): CancellationToken {
        val job = notifyListener.coroutineScope.launch {
            val result = runCatching { syncIterator.hasNext() }
            // Callbacks are delivered on the listeners dispatcher
            result.onSuccess {
                withContext(notifyListener.listenersDispatcher) { callback.onSuccess(it) }
            }.onFailure { e ->
                val errorInfo: ErrorInfo = e.toTwilioException(ErrorReason.Unknown).errorInfo
                withContext(notifyListener.listenersDispatcher) { callback.onFailure(errorInfo) }
            }
        }
        // Cancelling the launched job can keep the callback from being delivered if it has not run
        // yet.
        return CancellationToken { job.cancel() }
    }

    /**
     * Closing delegates straight to the wrapped iterator.
     */
    override fun close() {
        syncIterator.close()
    }
}

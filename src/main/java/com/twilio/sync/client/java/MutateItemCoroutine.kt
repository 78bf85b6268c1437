/*
 * Runs a list item mutation through the wrapped mutator and converts the updated item. It then
 * switches to the notifier's listener dispatcher so that one of onSuccess or onFailure is called.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

/* Mutates the item and reports the result or error to the listener on the listeners dispatcher */
suspend fun mutateItemCoroutine(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    impl: SyncListJavaImpl,
    itemIndex: Long,
    mutator: SyncMutator
) {
    // runCatching catches a failure from mutateItem or from the item conversion, so either one
    // reaches onFailure instead of escaping the coroutine.
    runCatching {
        impl.syncList.mutateItem(itemIndex, mutator.wrap()).toSyncListJavaItem()
    }.onSuccess { item ->
        withContext(notifier.listenersDispatcher) {
            listener.onSuccess(item)
        }
    }.onFailure { t ->
        val errorInfo = t.toTwilioException(defaultReason).errorInfo
        // The throwable is converted with defaultReason, and only its errorInfo goes to the
        // listener.
        withContext(notifier.listenersDispatcher) {
            listener.onFailure(errorInfo)
        }
    }
}

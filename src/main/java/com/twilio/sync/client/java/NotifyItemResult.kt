/*
 * Fetches one map item by key and reports the outcome to a listener, switching to the notifier's
 * listener dispatcher before either callback runs.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun notifyItemResult(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncMapJava.Item?>,
    defaultReason: ErrorReason,
    impl: SyncMapJavaImpl,
    itemKey: String,
) {
    runCatching {
        // A key with no item yields null, which goes to onSuccess rather than onFailure.
        impl.syncMap.getItem(itemKey)?.toSyncMapJavaItem()
    }.onSuccess { itemInfo ->
        withContext(notifier.listenersDispatcher) { listener.onSuccess(itemInfo) }
    }.onFailure { throwable ->
        val errorInfo = throwable.toTwilioException(defaultReason).errorInfo
        // Any error from the lookup is converted using defaultReason, and only its ErrorInfo
        // reaches the listener.
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

/*
 * Applies a mutator to one map item found by key, then hands the converted item or an error to a
 * Java success listener. The mutation runs in the calling coroutine, while each callback is
 * switched onto the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.client.java.utils.wrap
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

internal suspend fun SyncMapJavaImpl.mutateItemOperation(
    notifier: ListenerNotifier,
    itemKey: String,
    listener: SuccessListener<SyncMapJavaItem>,
    mutator: SyncMutator,
    defaultReason: ErrorReason,
) {
    // Any exception thrown in this block becomes a Twilio exception, with defaultReason as the
    // fallback, and only its error info reaches onFailure.
    runCatching {
        syncMap.mutateItem(itemKey, mutator.wrap()).toSyncMapJavaItem()
    }.onSuccess { item ->
        withContext(notifier.listenersDispatcher) { listener.onSuccess(item) }
    }.onFailure { exception ->
        val errorInfo = exception.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

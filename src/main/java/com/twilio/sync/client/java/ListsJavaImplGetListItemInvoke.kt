/*
 * Fetches one sync list item by index and converts it to the Java item type. It reports the
 * outcome to a SuccessListener on the notifier's listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

suspend fun listsJavaImplGetListItemInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncListJava.Item?>,
    reason: ErrorReason,
    impl: ListsJavaImpl,
    listSidOrUniqueName: String,
    itemIndex: Long,
) {
    runCatching {
        val listItem = impl.lists.getListItem(listSidOrUniqueName, itemIndex)
        // A missing item stays null, so onSuccess receives null rather than a failure.
        listItem?.toSyncListJavaItem()
    }.onSuccess {
        withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
    }.onFailure {
        // Any thrown error is wrapped with the given reason before onFailure receives it.
        val errorInfo = it.toTwilioException(reason).errorInfo
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

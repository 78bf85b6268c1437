/*
 * Creates a sync list through impl.lists, wraps it in a SyncListJavaImpl and reports the result to
 * a SuccessListener, always on the notifier's listeners dispatcher. A failure during creation,
 * wrapping or listener registration is mapped with the given reason and sent to onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

suspend fun listsJavaImplCreateInvoke(
    notifier: ListenerNotifier,
    listener: SuccessListener<SyncListJava>,
    reason: ErrorReason,
    impl: ListsJavaImpl,
    uniqueName: String,
    ttlSeconds: Long,
    syncListener: SyncListJava.Listener?,
) {
    runCatching {
        // The TTL is counted in seconds, so a ttlSeconds of 3600 becomes a one-hour Duration.
        val ttl = ttlSeconds.toDuration(DurationUnit.SECONDS)
        val list = impl.lists.create(uniqueName, ttl)
        val syncList = SyncListJavaImpl(impl.coroutineScope, impl.listenersDispatcher, list)
        // The optional listener is attached before onSuccess runs, so it is already registered
        // when the caller gets the list.
        syncListener?.let { syncList.addListener(it) }
        syncList
    }.onSuccess { syncList ->
        withContext(notifier.listenersDispatcher) { listener.onSuccess(syncList) }
    }.onFailure {
        val errorInfo = it.toTwilioException(reason).errorInfo
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

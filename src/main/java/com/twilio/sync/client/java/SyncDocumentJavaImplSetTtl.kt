/*
 * Applies a TTL in seconds to the wrapped document, for example 90 becoming a 90-second Duration.
 * It then reports the wrapper or the mapped error info to the listener on the notifier's listeners
 * dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

/**
 * Sets the document's TTL and reports the outcome to [listener]
 * on the notifier's listeners dispatcher.
 */
internal suspend fun syncDocumentJavaImplSetTtl(
    notifier: ListenerNotifier,
    listener: SuccessListener<in SyncDocumentJavaImpl>,
    defaultReason: ErrorReason,
    impl: SyncDocumentJavaImpl,
    ttlSeconds: Long,
) {
    runCatching {
        // Any exception from setTtl is caught by runCatching and handled by onFailure.
        impl.syncDocument.setTtl(ttlSeconds.toDuration(DurationUnit.SECONDS))
        impl
    }
        .onSuccess {
            withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
        }
        .onFailure { e ->
            val errorInfo = e.toTwilioException(defaultReason).errorInfo
            // The listener is called only after switching to the listeners dispatcher, not on the
            // caller's coroutine context.
            withContext(notifier.listenersDispatcher) {
                listener.onFailure(errorInfo)
            }
        }
}

/*
 * Reads one sync map item by key and reports the outcome to a callback listener. Success and
 * failure are both delivered on the notifier's listener dispatcher instead of on the calling
 * coroutine's context.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.util.ErrorReason
import com.twilio.util.toTwilioException
import kotlinx.coroutines.withContext

@Suppress("LongParameterList")
internal suspend fun getMapItemCoroutine(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    impl: MapsJavaImpl,
    mapSidOrUniqueName: String,
    itemKey: String
) {
    runCatching {
        // When getMapItem returns null, the safe call skips conversion, and null reaches onSuccess
        // as a result rather than as a failure.
        impl.maps.getMapItem(
            mapSidOrUniqueName = mapSidOrUniqueName,
            itemKey = itemKey
        )?.toSyncMapJavaItem()
    }.onSuccess {
        withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
    }.onFailure { e ->
        val errorInfo = e.toTwilioException(defaultReason).errorInfo
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

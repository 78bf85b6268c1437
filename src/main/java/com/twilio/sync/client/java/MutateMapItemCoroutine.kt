/*
 * Applies a caller-supplied mutator to one sync map item and reports the resulting item to a
 * callback listener. Errors go to the same listener, and every notification runs on the notifier's
 * listener dispatcher, as in getMapItemCoroutine.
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

@Suppress("LongParameterList")
internal suspend fun mutateMapItemCoroutine(
    notifier: ListenerNotifier,
    listener: SuccessListener<Any?>,
    defaultReason: ErrorReason,
    impl: MapsJavaImpl,
    mapSidOrUniqueName: String,
    itemKey: String,
    mutator: SyncMutator
) {
    runCatching {
        impl.maps.mutateMapItem(
            mapSidOrUniqueName = mapSidOrUniqueName,
            itemKey = itemKey,
            mutator.wrap()
        ).toSyncMapJavaItem()
    }.onSuccess {
        withContext(notifier.listenersDispatcher) { listener.onSuccess(it) }
    }.onFailure { e ->
        val errorInfo = e.toTwilioException(defaultReason).errorInfo
        // Any exception thrown by the mutation or the item conversion is turned into a Twilio
        // exception built with defaultReason. Only its errorInfo reaches onFailure.
        withContext(notifier.listenersDispatcher) { listener.onFailure(errorInfo) }
    }
}

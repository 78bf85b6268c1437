/*
 * Turns the shared stream of removed map items into one flow per listener, which calls that
 * listener's onItemRemoved with each item in Java form.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.toSyncMapJavaItem
import com.twilio.sync.entities.SyncMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach

internal class ItemRemovedListenerFlow(
    private val sharedFlow: SharedFlow<SyncMap.Item>,
    private val impl: SyncMapJavaImpl,
) : (Any) -> Flow<SyncMap.Item> {
    /**
     * Nothing reaches the listener until the returned flow is collected.
     */
    override fun invoke(listener: Any): Flow<SyncMap.Item> = sharedFlow.onEach {
        (listener as SyncMapJava.Listener).onItemRemoved(impl, it.toSyncMapJavaItem())
    }
}

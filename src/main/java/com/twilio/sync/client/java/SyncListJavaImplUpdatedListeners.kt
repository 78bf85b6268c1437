/*
 * Wraps the shared flow of updated items so each emission calls the listener's onItemUpdated with
 * the list wrapper and a converted item. Items pass through unchanged, and nothing runs until the
 * returned flow is collected.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.entities.SyncList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach

internal class SyncListJavaImplUpdatedListeners(
    private val flow: SharedFlow<SyncList.Item>,
    private val impl: SyncListJavaImpl,
) {
    operator fun invoke(
        listener: SyncListJava.Listener,
    ): Flow<SyncList.Item> = flow.onEach {
        listener.onItemUpdated(impl, it.toSyncListJavaItem())
    }
}

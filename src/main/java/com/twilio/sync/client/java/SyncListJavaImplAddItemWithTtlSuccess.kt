/*
 * Delivers an already-built list item to the listener's onSuccess when invoked, on the caller's
 * dispatcher, with no context switch.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import kotlinx.coroutines.CoroutineScope

internal class SyncListJavaImplAddItemWithTtlSuccess(
    private val listener: SuccessListener<SyncListJava.Item>,
    private val item: SyncListJava.Item,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listener.onSuccess(item)
    }
}

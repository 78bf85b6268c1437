/*
 * Delivers a ready-made ErrorInfo to the listener's onFailure when invoked, on whatever dispatcher
 * the caller runs in, with no context switch.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo
import kotlinx.coroutines.CoroutineScope

internal class SyncListJavaImplAddItemWithTtlFailure(
    private val listener: SuccessListener<SyncListJava.Item>,
    private val errorInfo: ErrorInfo,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listener.onFailure(errorInfo)
    }
}

/*
 * Passes an ErrorInfo to the listener's onFailure; SetMapItemCoroutine invokes it on the listeners
 * dispatcher after a failed set.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal class SetMapItemFailure(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo,
) {
    suspend operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

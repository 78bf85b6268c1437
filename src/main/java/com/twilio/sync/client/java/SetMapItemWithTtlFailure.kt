/*
 * Forwards a given ErrorInfo to the listener's onFailure when invoked and does nothing else.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal class SetMapItemWithTtlFailure(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo,
) {
    suspend operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

/*
 * Forwards a mutation's ErrorInfo to the listener's onFailure in the caller's coroutine context.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal suspend fun notifyMutateFailure(
    listener: SuccessListener<*>,
    errorInfo: ErrorInfo,
) {
    listener.onFailure(errorInfo)
}

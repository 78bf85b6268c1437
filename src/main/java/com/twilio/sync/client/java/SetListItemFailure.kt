/*
 * Passes a set-list-item failure's ErrorInfo straight to the listener, on the caller's context.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal suspend fun notifySetListItemFailure(
    listener: SuccessListener<Any?>,
    errorInfo: ErrorInfo
) {
    listener.onFailure(errorInfo)
}

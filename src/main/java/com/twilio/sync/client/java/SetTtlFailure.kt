/*
 * Forwards the error info unchanged to the listener's onFailure, on the calling thread.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

private fun setTtlFailure(
    listener: SuccessListener<Any?>,
    errorInfo: ErrorInfo
) {
    listener.onFailure(errorInfo)
}

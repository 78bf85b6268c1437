package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

/**
 * Failure step of the set-TTL call: hands [errorInfo] to [listener].
 */
internal fun notifySetTtlFailure(listener: SuccessListener<Void>, errorInfo: ErrorInfo) {
    // This runs on the caller's thread with no dispatcher switch here.
    listener.onFailure(errorInfo)
}

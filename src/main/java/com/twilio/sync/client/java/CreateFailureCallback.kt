/*
 * Holds one ErrorInfo and a listener, so that calling the object later reports that error through
 * listener.onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

/**
 * Reports a failure to the listener.
 */
class CreateFailureCallback(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo
) {
    operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

/*
 * Holds an ErrorInfo and, when invoked, reports it to the listener's onFailure method.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

class SetItemFailureCallback(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo
) {
    suspend operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

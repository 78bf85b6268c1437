/*
 * Holds a listener and error info, and passes the info to the listener's onFailure when invoked.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal class MutateDataWithTtlFailure(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo
) {
    suspend operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

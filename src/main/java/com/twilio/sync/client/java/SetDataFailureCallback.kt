/*
 * Hands the stored error info of a failed data write to the listener's onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal class SetDataFailureCallback(private val listener: SuccessListener<Any?>, private val errorInfo: ErrorInfo) {
    operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

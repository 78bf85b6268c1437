/*
 * Holds a listener and an error together, so invoking the object later delivers that error to
 * onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal class RemoveFailureBlock(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo
) {
    operator fun invoke() = listener.onFailure(errorInfo)
}

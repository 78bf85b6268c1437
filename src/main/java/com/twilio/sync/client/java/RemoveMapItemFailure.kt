/*
 * Delivers a prepared ErrorInfo to a listener's onFailure when invoked; RemoveMapItemCoroutine
 * runs it on the listeners dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal class RemoveMapItemFailure(
    private val listener: SuccessListener<Any?>,
    private val errorInfo: ErrorInfo,
) {
    suspend operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

/*
 * Passes a ready error info to the listener's failure callback, without switching dispatcher
 * itself.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

private class UpdateDocumentFailureNotifier<T>(
    private val listener: SuccessListener<T>,
    private val errorInfo: ErrorInfo
) {
    suspend operator fun invoke() {
        listener.onFailure(errorInfo)
    }
}

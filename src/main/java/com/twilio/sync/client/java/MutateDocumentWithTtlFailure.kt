/*
 * Forwards an ErrorInfo to the listener's onFailure, on whatever dispatcher the caller has chosen.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal suspend fun mutateDocumentWithTtlFailure(
    listener: SuccessListener<String>,
    errorInfo: ErrorInfo
) {
    listener.onFailure(errorInfo)
}

/*
 * Forwards the error info from a failed TTL update to the listener's onFailure.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal fun setTtlInlinedFailure(
    listener: SuccessListener<Unit>,
    errorInfo: ErrorInfo,
) = listener.onFailure(errorInfo)

/*
 * Passes the error info unchanged to the listener's onFailure, without switching dispatcher here.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal suspend fun setTtlFailureLambda(listener: SuccessListener<Any?>, errorInfo: ErrorInfo) =
    listener.onFailure(errorInfo)

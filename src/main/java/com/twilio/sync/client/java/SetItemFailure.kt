/*
 * Forwards a set-item failure's error info straight to the listener, on the calling thread.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

internal inline fun notifySetItemFailure(listener: SuccessListener<Any?>, errorInfo: ErrorInfo) =
    listener.onFailure(errorInfo)

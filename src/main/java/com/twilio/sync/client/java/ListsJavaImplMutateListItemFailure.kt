/*
 * Passes the error straight to onFailure on the calling thread, with no dispatcher switch.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.util.ErrorInfo

fun <T> listsJavaImplMutateListItemFailure(listener: SuccessListener<T>, errorInfo: ErrorInfo) {
    listener.onFailure(errorInfo)
}

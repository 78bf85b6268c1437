/*
 * Passes the result unchanged to the listener's onSuccess, on the caller's own dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal suspend fun setTtlSuccessLambda(listener: SuccessListener<Any?>, result: Any?) =
    listener.onSuccess(result)

/*
 * Passes a set-item result directly to the listener's success callback.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal inline fun notifySetItemSuccess(listener: SuccessListener<Any?>, value: Any?) =
    listener.onSuccess(value)

/*
 * Passes value unchanged to the listener's onSuccess, on the caller's context.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal suspend fun notifySetListItemSuccess(
    listener: SuccessListener<Any?>,
    value: Any?
) {
    listener.onSuccess(value)
}

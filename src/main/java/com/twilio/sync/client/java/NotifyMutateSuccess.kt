/*
 * Passes a mutation's result straight to the listener's onSuccess without changing dispatcher.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal suspend fun <T> notifyMutateSuccess(
    listener: SuccessListener<T>,
    item: T,
) {
    listener.onSuccess(item)
}

package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal suspend fun notifySetListItemSuccess(
    listener: SuccessListener,
    value: Any?
) {
    // There is no dispatcher switch here; the callback runs in the caller's context.
    listener.onSuccess(value)
}

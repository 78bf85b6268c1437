package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

/* Reports the removal result to the listener */
suspend fun removeItemCallback(listener: SuccessListener, item: Any?) {
    // Runs in the caller's context, with no dispatcher switch here.
    listener.onSuccess(item)
}

package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

/**
 * Success step of the set-TTL call: hands the result to [listener].
 */
internal fun notifySetTtlSuccess(listener: SuccessListener<Void?>, item: Void?) {
    // Void has no instances, so item can only be null.
    listener.onSuccess(item)
}

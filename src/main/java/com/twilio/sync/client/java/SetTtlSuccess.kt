/*
 * Passes the item unchanged to the listener's onSuccess on the calling thread.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

private fun setTtlSuccess(
    listener: SuccessListener<Any?>,
    item: Any?
) {
    listener.onSuccess(item)
}

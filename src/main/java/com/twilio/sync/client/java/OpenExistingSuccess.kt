/*
 * Forwards the item unchanged to the listener's success callback, without switching dispatchers.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal fun openExistingSuccess(
    listener: SuccessListener<Any?>,
    item: Any?
) {
    listener.onSuccess(item)
}

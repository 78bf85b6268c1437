/*
 * Forwards the Unit result of a TTL update to the listener's onSuccess.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal fun setTtlInlinedSuccess(
    listener: SuccessListener<Unit>,
    value: Unit,
) = listener.onSuccess(value)

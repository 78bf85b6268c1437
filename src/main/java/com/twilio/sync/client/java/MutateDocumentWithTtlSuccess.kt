/*
 * Hands the mutated document's string form to the listener's onSuccess, on the dispatcher its
 * caller chooses.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal suspend fun mutateDocumentWithTtlSuccess(
    listener: SuccessListener<String>,
    value: String
) {
    listener.onSuccess(value)
}

package com.twilio.sync.subscriptions

import io.ktor.http.HttpStatusCode

/**
 * Checks whether the subscription has failed with an HTTP "not found" status.
 */
fun SubscriptionState.isFailedWithNotFound(): Boolean {
    // True only for a Failed state whose status value is 404.
    return this is SubscriptionState.Failed &&
        HttpStatusCode.fromValue(errorInfo.status) == HttpStatusCode.NotFound
}

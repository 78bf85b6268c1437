/*
 * Models a subscription's lifecycle as a closed set of states; only the failure state carries
 * error details.
 */
package com.twilio.sync.subscriptions

import com.twilio.util.ErrorInfo

sealed class SubscriptionState {
    object Pending : SubscriptionState()
    object Subscribing : SubscriptionState()
    object Established : SubscriptionState()
    data class Failed(val errorInfo: ErrorInfo) : SubscriptionState()
    object Unsubscribed : SubscriptionState()
}

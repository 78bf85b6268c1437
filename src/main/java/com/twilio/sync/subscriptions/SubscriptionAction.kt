/*
 * Names the two kinds of subscription request: subscribe and unsubscribe.
 */
package com.twilio.sync.subscriptions

enum class SubscriptionAction {
    Subscribe,
    Unsubscribe
}

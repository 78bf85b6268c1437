/*
 * Maps each core subscription state to its Java counterpart, one to one.
 */
package com.twilio.sync.client.java.utils

import com.twilio.sync.subscriptions.SubscriptionState

/**
 * The when has no else branch, so it must list every state; whatever Failed carries is dropped.
 */
fun SubscriptionState.toSubscriptionStateJava(): SubscriptionStateJava = when (this) {
    SubscriptionState.Unsubscribed -> SubscriptionStateJava.Unsubscribed
    SubscriptionState.Pending -> SubscriptionStateJava.Pending
    SubscriptionState.Subscribing -> SubscriptionStateJava.Subscribing
    SubscriptionState.Established -> SubscriptionStateJava.Established
    is SubscriptionState.Failed -> SubscriptionStateJava.Failed
}

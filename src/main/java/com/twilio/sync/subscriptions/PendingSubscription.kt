/*
 * Tracks one subscribe or unsubscribe request by correlation id, with its subscriptions keyed by
 * string.
 */
package com.twilio.sync.subscriptions

internal class PendingSubscription(
    val correlationId: Long,
    val action: SubscriptionAction,
    val subscriptions: Map<String, Subscription>
)

/*
 * Lists the terminal subscription events, each paired with its wire string.
 */
package com.twilio.sync.subscriptions

enum class TerminalEventType(val value: String) {
    SubscriptionEstablished("subscription_established"),
    SubscriptionCancelled("subscription_canceled"),
    SubscriptionFailed("subscription_failed");

    companion object {
        /**
         * Collects the wire strings so a raw event name can be checked by set lookup.
         */
        val valuesSet: Set<String> = values().map { it.value }.toSet()
    }
}

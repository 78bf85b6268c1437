/*
 * Enumerates five subscription states, from Unsubscribed to Established or Failed.
 */
package com.twilio.sync.client.java.utils

enum class SubscriptionStateJava {
    Unsubscribed,
    Pending,
    Subscribing,
    Established,
    Failed
}

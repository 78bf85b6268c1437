/*
 * Holds a decoded subscription response, mapping the snake_case JSON keys onto the Kotlin property
 * names.
 */
package com.twilio.sync.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    @SerialName("estimated_delivery_in_ms")
    val estimatedDeliveryInMilliseconds: Long,
    @SerialName("max_batch_size")
    val maxBatchSize: Int
)

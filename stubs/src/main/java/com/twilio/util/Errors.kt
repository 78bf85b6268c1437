// Stand-in for the error types of Twilio's shared util library (com.twilio.util), which cannot be had;
// written from the calls of the sync client in src/main/java/com/twilio/sync.
package com.twilio.util

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.Serializable

enum class ErrorReason {
    Unknown,
    CannotParse,
    CommandRecoverableError,
    CommandPermanentError,
    CreateClientError,
    IteratorError,
    ClientShutdown,
    Cancelled,
}

@Serializable
data class ErrorInfo(
    val reason: ErrorReason = ErrorReason.Unknown,
    val status: Int = 0,
    val code: Int = 0,
    val message: String = "",
    val description: String = "",
)

class TwilioException(val errorInfo: ErrorInfo, cause: Throwable? = null) : Exception(errorInfo.message, cause)

/** A [TwilioException] stays as it is; anything else is wrapped with [reason]. */
fun Throwable.toTwilioException(reason: ErrorReason): TwilioException = toTwilioExceptionSync(reason)

fun Throwable.toTwilioExceptionSync(reason: ErrorReason): TwilioException = when (this) {
    is TwilioException -> this
    is CancellationException ->
        cause?.takeIf { it is TwilioException } as TwilioException?
            ?: TwilioException(ErrorInfo(ErrorReason.Cancelled, message = message ?: "Cancelled"), this)
    else -> TwilioException(ErrorInfo(reason, message = message ?: toString()), this)
}

/** True when this is, or is caused by, the error that a shut down client cancels its work with. */
fun Throwable?.isClientShutdown(): Boolean =
    generateSequence(this) { it.cause }.any { it is TwilioException && it.errorInfo.reason == ErrorReason.ClientShutdown }

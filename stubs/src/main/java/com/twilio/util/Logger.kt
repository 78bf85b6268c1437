// Stand-in for the logger of Twilio's shared util library (com.twilio.util), which cannot be had:
// writes to android.util.Log under a tag named after the calling class.
package com.twilio.util

import android.util.Log

class Logger(private val tag: String) {
    val isDebugEnabled: Boolean get() = true
    val isWarnEnabled: Boolean get() = true

    fun d(message: String, throwable: Throwable? = null) { Log.d(tag, message, throwable) }
    fun i(message: String, throwable: Throwable? = null) { Log.i(tag, message, throwable) }
    fun w(message: String, throwable: Throwable? = null) { Log.w(tag, message, throwable) }

    fun d(throwable: Throwable? = null, message: () -> String) = d(message(), throwable)
    fun i(throwable: Throwable? = null, message: () -> String) = i(message(), throwable)
    fun w(throwable: Throwable? = null, message: () -> String) = w(message(), throwable)
}

fun getLogger(owner: Any): Logger = Logger(owner.javaClass.simpleName.ifEmpty { "Twilio" }.take(23))

@JvmName("loggerOf")
fun Any.getLogger(): Logger = getLogger(this)

val Any.logger: Logger
    @JvmName("loggerOfReceiver") get() = getLogger(this)

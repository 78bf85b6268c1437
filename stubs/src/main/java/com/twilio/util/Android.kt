// Stand-in for the Android helpers of Twilio's shared util library (com.twilio.util), which cannot
// be had: the application context, account descriptor, a preference delegate and thread helpers.
package com.twilio.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.serialization.Serializable

object ApplicationContextHolder {
    private var context: Context? = null

    @JvmStatic
    fun setApplicationContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getApplicationContext(): Context = checkNotNull(context) { "Application context is not set" }
}

/** Whose data a client keeps: the account, the sync service instance and the user. */
@Serializable
data class AccountDescriptor(
    val accountSid: String,
    val instanceSid: String,
    val identity: String,
)

/** A String property kept in the application's shared preferences under the property's name. */
fun stringPreference(): ReadWriteProperty<Any, String> = object : ReadWriteProperty<Any, String> {
    private fun preferences() = ApplicationContextHolder.getApplicationContext()
        .getSharedPreferences("com.twilio.util", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        preferences().getString(property.name, "") ?: ""

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        preferences().edit().putString(property.name, value).apply()
    }
}

private val nextLong = AtomicLong()

fun NextLong(): Long = nextLong.incrementAndGet()

fun newSingleThreadCoroutineContext(name: String): ExecutorCoroutineDispatcher =
    Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name).apply { isDaemon = true } }
        .asCoroutineDispatcher()

fun shutdown(dispatcher: CoroutineDispatcher) {
    (dispatcher as? ExecutorCoroutineDispatcher)?.close()
}

/** Runs blocks on the calling thread's Looper; a thread without one gets the default dispatcher. */
fun currentThreadDispatcher(): CoroutineDispatcher {
    val looper = Looper.myLooper() ?: return Dispatchers.Default
    val handler = Handler(looper)
    return object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            handler.post(block)
        }
    }
}

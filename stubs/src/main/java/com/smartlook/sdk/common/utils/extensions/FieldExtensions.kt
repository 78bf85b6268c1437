// Stand-in for the reflection helpers of the Smartlook analytics SDK (com.smartlook.sdk.common.utils.extensions),
// which cannot be had: read and write a declared field by name, looked up through the class hierarchy.
package com.smartlook.sdk.common.utils.extensions

import java.lang.reflect.Field

private fun Any.field(name: String): Field {
    var type: Class<*>? = javaClass
    while (type != null) {
        runCatching { type.getDeclaredField(name) }.getOrNull()?.let { return it.apply { isAccessible = true } }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}

fun Any.get(name: String): Any? = field(name).get(this)

fun Any.set(name: String, value: Any?) = field(name).set(this, value)

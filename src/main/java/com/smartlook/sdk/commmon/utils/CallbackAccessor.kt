/*
 * Reads and replaces the Window.Callback behind a root view in two ways: WindowCallbackAccessor
 * uses the public callback property of the Window held in the view's mWindow field, while
 * ReflectiveCallbackAccessor reads and writes the mCallback field of the view's this$0 owner
 * through the get and set extensions.
 */
package com.smartlook.sdk.commmon.utils

import android.view.View
import android.view.Window
import com.smartlook.sdk.common.utils.extensions.get
import com.smartlook.sdk.common.utils.extensions.set

internal interface CallbackAccessor {

    fun getCallback(): Window.Callback?
    fun setCallback(callback: Window.Callback?)

    class WindowCallbackAccessor(rootView: View) : CallbackAccessor {

        // The non-null assertion makes construction throw when the view yields no mWindow value.
        private val window = rootView.get("mWindow")!! as Window

        override fun getCallback(): Window.Callback? {
            return window.callback
        }

        override fun setCallback(callback: Window.Callback?) {
            window.callback = callback
        }
    }

    class ReflectiveCallbackAccessor(rootView: View) : CallbackAccessor {

        /**
         * The non-null assertion makes construction throw when the view yields no this$0 value.
         */
        private val owner = rootView.get("this\$0")!!

        override fun getCallback(): Window.Callback? {
            // If the owner has no mCallback field, this returns no callback instead of failing.
            return try {
                owner.get("mCallback") as Window.Callback?
            } catch (e: NoSuchFieldException) {
                null
            }
        }

        override fun setCallback(callback: Window.Callback?) {
            // If the owner has no mCallback field, the write is dropped without an error.
            try {
                owner.set("mCallback", callback)
            } catch (e: NoSuchFieldException) {
                // Skip
            }
        }
    }
}

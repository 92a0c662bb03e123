// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.os.Handler
import android.os.Looper

/** Handlers on the main thread, where the runtime posts its UI work and its delayed retries. */
object ThreadUtils {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getMainHandler(): Handler = main

    @JvmStatic
    fun getHandler(): Handler = main

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}

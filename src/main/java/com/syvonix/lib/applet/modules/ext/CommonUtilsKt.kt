/*
 * General helpers: a main-thread test, membership in a vararg list, and an unchecked cast.
 */
package com.syvonix.lib.applet.modules.ext

import android.os.Looper

fun isMainThread() =
    Looper.getMainLooper().thread == Thread.currentThread()

fun <T> T?.contains(vararg ts: T): Boolean {
    // A null receiver is never contained, even if a null is passed in ts.
    if (this == null) return false
    return ts.any { it == this }
}

fun <T> Any.justAs(): T = this as T

// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.FinAppHomeActivity
import java.util.WeakHashMap

/** One value for each applet screen, made on first use and dropped with the screen. */
class ActivityScope<T> {
    private val values = WeakHashMap<FinAppHomeActivity, T>()

    @Synchronized
    fun getOrCreate(activity: FinAppHomeActivity, create: (FinAppHomeActivity) -> T): T =
        values.getOrPut(activity) { create(activity) }
}

// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity
import java.util.WeakHashMap

/** One value per activity, dropped with the activity. */
class ActivityScope<T> {
    private val values = WeakHashMap<Activity, T>()

    @Synchronized
    fun <A : Activity> getOrCreate(activity: A, creator: (A) -> T): T = values.getOrPut(activity) { creator(activity) }

    fun <A : Activity> getOrPut(activity: A, creator: (A) -> T): T = getOrCreate(activity, creator)

    /** The activity's value, made by [creator] the first time. */
    fun <A : Activity> obtain(activity: A, creator: (A) -> T): T = getOrCreate(activity, creator)
}

/** One value per applet screen. */
typealias FinAppHomeActivityScope<T> = ActivityScope<T>

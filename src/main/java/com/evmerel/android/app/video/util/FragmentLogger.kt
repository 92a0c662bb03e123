/*
 * Writes a trace log entry for a fragment, tagged with the simple name of its runtime class.
 */
package com.evmerel.android.app.video.util

import androidx.fragment.app.Fragment
import com.evmerel.android.app.util.LogUtils

fun Fragment.logFragment(msg: String) {
    LogUtils.logTrace(this.javaClass.simpleName, msg)
}

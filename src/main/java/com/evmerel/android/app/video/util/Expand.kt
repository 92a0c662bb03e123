/*
 * Lets any Fragment send debug logs through TLog, tagged with its runtime class's simple name.
 */
package com.evmerel.android.app.video.util

import androidx.fragment.app.Fragment

import com.evmerel.android.app.util.TLog

fun Fragment.log(msg: String) {
    TLog.d(this::class.java.simpleName, msg)
}

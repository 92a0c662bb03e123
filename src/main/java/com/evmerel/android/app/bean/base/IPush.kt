/*
 * Contract for push items: a push type string and a push time as a Long.
 */
package com.evmerel.android.app.bean.base

import androidx.annotation.Keep

@Keep
interface IPush {
    val pushType: String
    val pushTime: Long
}

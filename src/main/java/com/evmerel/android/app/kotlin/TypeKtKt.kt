/*
 * Converts between Int and Boolean: only 1 becomes true, and true becomes 1.
 */
package com.evmerel.android.app.kotlin

fun Int.toBoolean(): Boolean = this == 1

fun Boolean.toInt(): Int = if (this) 1 else 0

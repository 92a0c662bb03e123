/*
 * Two-way Int/Boolean conversion where only the value 1 counts as true.
 */
package com.evmerel.android.app.kotlin

fun Int.intToBoolean(): Boolean = this == 1

@JvmName("intValueToBoolean")
fun intToBoolean(value: Int): Boolean = value.intToBoolean()

fun Boolean.booleanToInt(): Int = if (this) 1 else 0

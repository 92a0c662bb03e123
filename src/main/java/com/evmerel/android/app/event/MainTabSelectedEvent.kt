/*
 * Value object holding one tab position, with value-based equality.
 */
package com.evmerel.android.app.event

data class MainTabSelectedEvent(val position: Int)

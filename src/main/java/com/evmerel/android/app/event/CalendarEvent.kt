/*
 * Immutable pair of start and end timestamps, compared by value.
 */
package com.evmerel.android.app.event

data class CalendarEvent(val timeStartStamp: Long, val timeEndStamp: Long)

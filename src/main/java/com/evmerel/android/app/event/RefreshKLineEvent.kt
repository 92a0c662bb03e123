/*
 * Value object wrapping a single string payload, compared by value.
 */
package com.evmerel.android.app.event

data class RefreshKLineEvent(
    val eventValue: String
)

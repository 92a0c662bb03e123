/*
 * Pairs a time value with a title; both are required and non-null.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep

@Keep
data class Timeline(

    val time: Long,
    val title: String
)

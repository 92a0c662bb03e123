/*
 * Holds the day series as rows, each row a list of string fields.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class KLine(
    val day: List<List<String>>
)

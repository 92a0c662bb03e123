/*
 * Holds one news item tied to a stock code, with every field nullable.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class OptionalNews(
    val code: String?,
    val time: String?,
    val title: String?,
    val url: String?,
    val name: String?
)

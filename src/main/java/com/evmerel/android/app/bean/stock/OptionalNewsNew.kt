/*
 * Holds one news item; id defaults to 0, the other fields may be null.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class OptionalNewsNew(
    val id: Int = 0,
    val time_published: Long?,
    val title: String?,
    val url: String?,
    val item_type: String?
)

/*
 * Wraps a single mutable Int position in a data class.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class YearEvent(
    var position: Int
)

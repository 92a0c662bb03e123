/*
 * Wraps a single mutable Int position; data-class equality compares that value.
 */
package com.evmerel.android.app.stock.bean

import androidx.annotation.Keep

@Keep
data class YearEvent(var position: Int)

/*
 * Carries a single position that can be changed after construction.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class SeasonEvent(
    var position: Int
)

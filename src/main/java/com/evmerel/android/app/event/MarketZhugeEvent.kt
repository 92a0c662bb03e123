/*
 * Data class holding one mutable eventValue; the Keep annotation stops shrinking tools renaming
 * it.
 */
package com.evmerel.android.app.event

import androidx.annotation.Keep

@Keep
data class MarketZhugeEvent(var eventValue: String)

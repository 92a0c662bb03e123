package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

/**
 * Returns the drawable resource id for the indicator, not a loaded Drawable.
 */
internal object IndicatorDrawableResProvider : (IndicatorGeneratorOptions.Builder) -> Int {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): Int =
        R.drawable.indicator_white
}

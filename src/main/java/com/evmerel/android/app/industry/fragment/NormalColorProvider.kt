package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

/**
 * Returns a color resource id, not a resolved ARGB color value.
 */
internal object NormalColorProvider : (IndicatorGeneratorOptions.Builder) -> Int {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): Int = R.color.black
}

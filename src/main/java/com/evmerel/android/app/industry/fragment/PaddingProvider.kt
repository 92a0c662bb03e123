package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

/**
 * A fixed value of 30 that is not converted from dp by screen density.
 */
internal object PaddingProvider : (IndicatorGeneratorOptions.Builder) -> Int {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): Int = 30
}

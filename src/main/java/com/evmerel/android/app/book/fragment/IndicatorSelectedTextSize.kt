package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorSelectedTextSize : (IndicatorGenerator.IndicatorGeneratorOptions.Builder) -> Float {
    /**
     * Matches IndicatorNormalTextSize, so selection does not change text size.
     */
    override fun invoke(builder: IndicatorGenerator.IndicatorGeneratorOptions.Builder): Float = 16F
}

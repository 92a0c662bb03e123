/*
 * Sets unselected tab text to 16, the same as the selected size, so tabs keep one size when
 * switching.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorNormalTextSize : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Float {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Float = 16F
}
